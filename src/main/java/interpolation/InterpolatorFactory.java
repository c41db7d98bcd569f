package interpolation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Interpolators by number: 0 eases in and out (the expand animations), any other runs linearly.
 */
public final class InterpolatorFactory {
    private InterpolatorFactory() {}

    public static Interpolator create(int type) {
        return type == 0 ? new AccelerateDecelerateInterpolator() : new LinearInterpolator();
    }
}
