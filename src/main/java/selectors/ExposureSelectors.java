/*
 * Builds a resolution selector that first keeps only the resolutions whose aspect ratio lies
 * within 0.0001 of a given value, then lets another selector choose among them. If nothing
 * matches, that selector receives an empty set.
 */
package selectors;

import io.fotoapparat.parameter.Resolution;

import java.util.Collection;

/**
 * Selectors for {@link io.fotoapparat.parameter.Resolution} parameter.
 */
public class ExposureSelectors {

    public static ParameterSelector<Collection<Resolution>, Resolution> withExposureCompensation(final float compensation,
                                                                                   ParameterSelector<Collection<Resolution>, Resolution> inputSelector
    ) {
        return Selectors.withFilter(inputSelector, new ExposureMatcher(compensation));
    }

    private static class ExposureMatcher implements ParameterMatcher<Resolution> {

        private final float target;

        private ExposureMatcher(float target) {
            this.target = target;
        }

        @Override
        public boolean matches(Resolution value) {
            // Null entries never match. With target 1.5, a ratio of 1.5 passes, while 1.5002 fails
            // because 0.0002 exceeds the tolerance.
            return value != null && Math.abs(target - value.getAspectRatio()) < 0.0001;
        }
    }


}
