/*
 * Maps animation progress through evenly spaced sample points, interpolating linearly between
 * neighbouring samples.
 */
package app.ui.anim;

import android.view.animation.Interpolator;

/**
 * Implementation of a piecewise linear interpolator
 */
abstract class PiecewiseLinearInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public PiecewiseLinearInterpolator(final float[] values) {
        this.values = values;
        // Distance between samples on the input axis; expects at least two values.
        this.step = (1f / (values.length - 1));
    }

    @Override
    public float getInterpolation(final float input) {
        // Inputs outside the open range (0, 1) become exactly 0 or 1, not the first or last
        // sample.
        if (input >= 1f) return 1f;
        if (input <= 0f) return 0f;

        // With values {0, 0.5, 1}, step is 0.5; input 0.75 gives index 1, start 0.5, end 1,
        // fraction (0.75 - 0.5) / 0.5 = 0.5, result 0.75. The min keeps index + 1 inside the
        // array.
        final int index = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float start = values[index];
        final float end = values[index + 1];
        return start + ((input - (index * step)) / step) * (end - start);
    }
}
