/*
 * Applies a theme's elevation overlay to surface colors. The constructor reads the overlay switch,
 * overlay color, surface color and screen density once. tintIfNeeded blends the overlay into a
 * color only when overlays are enabled and the color is the surface color, blending more strongly
 * as the argument grows.
 */
package app.ui.tint;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.ColorUtils;

public class ColorTinter {

    private final boolean enabled;
    private final float density;
    private final int targetColor;
    private final int tintColor;

    public ColorTinter(Context context) {
        enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        targetColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        tintColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesTintColor(int color) {
        // Alpha is forced opaque before the comparison, so a translucent version of the surface
        // color still matches.
        return ColorUtils.setAlphaComponent(color, 0xff) == tintColor;
    }

    public float computeAlphaFactor(float dp) {
        if (density <= 0.0f || dp <= 0.0f) {
            return 0.0f;
        }

        final float base = 4.5f;
        final float offset = 2f;
        float x = dp / density;

        // Example: density 2 and argument 4 give x = 2, log1p(2) ≈ 1.099 and (4.5 × 1.099 + 2) /
        // 100 ≈ 0.069. A zero or negative argument or density yields 0.
        return Math.min((base * (float) Math.log1p(x) + offset) / 100f, 1f);
    }

    public int blendColor(int origColor, float dp) {
        float alphaFactor = computeAlphaFactor(dp);
        int alpha = Color.alpha(origColor);
        // Blends over an opaque copy of the color, then restores the original alpha, so tinting
        // never changes transparency.
        int blended = MaterialColors.layer(ColorUtils.setAlphaComponent(origColor, 0xff), targetColor, alphaFactor);
        return ColorUtils.setAlphaComponent(blended, alpha);
    }

    public int tintIfNeeded(int color, float dp) {
        if (!enabled || !matchesTintColor(color)) {
            return color;
        }

        return blendColor(color, dp);
    }

    public int tintDefault(float dp) {
        return tintIfNeeded(tintColor, dp);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
