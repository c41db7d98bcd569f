package app.auth.tracking;

import android.graphics.Color;

public class ContrastColors {

    /**
     * Return black or white color for text so it were readable.
     *
     * @param backgroundColor is the background color.
     * @return {@link android.graphics.Color#BLACK} if backgroundColor is light and
     * {@link android.graphics.Color#WHITE} otherwise.
     */
    public static int pickContrastingTextColor(int backgroundColor) {
        int color = 0;
        // Counting the perceptive luminance
        double luminance = Color.red(backgroundColor) * 0.299
            + (Color.green(backgroundColor) * 0.587 + Color.blue(backgroundColor) * 0.114);
        // Weights sum to 1, so luminance runs from 0 to 255. Pure red gives 255*0.299=76.2, so
        // text is white; pure white gives 255, so text is black. Alpha is ignored.
        if (luminance > 186.0) {
            color = Color.BLACK;
        } else {
            color = Color.WHITE;
        }
        return color;
    }
}
