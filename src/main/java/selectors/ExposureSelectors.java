package selectors;

import io.fotoapparat.parameter.b_2;

import java.util.Collection;

/**
 * Selectors for {@link io.fotoapparat.parameter.b_2} parameter.
 */
public class ExposureSelectors {

    public static ParameterSelector<Collection<b_2>, b_2> withExposureCompensation(final float compensation,
                                                                                   ParameterSelector<Collection<b_2>, b_2> inputSelector
    ) {
        // Narrows the input to entries with the given compensation first, then lets inputSelector
        // choose among those.
        return Selectors.withFilter(inputSelector, new ExposureMatcher(compensation));
    }

    private static class ExposureMatcher implements ParameterMatcher<b_2> {

        private final float target;

        private ExposureMatcher(float target) {
            this.target = target;
        }

        @Override
        public boolean matches(b_2 value) {
            // Compares within 0.0001 rather than exactly, to allow for float rounding; null
            // entries never match.
            return value != null && Math.abs(target - value.b()) < 0.0001;
        }
    }


}
