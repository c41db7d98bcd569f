/*
 * Selects a camera lens position: each method returns a selector that yields its LensPosition if
 * the available collection contains it, and null otherwise.
 */
package selectors;

import io.fotoapparat.parameter.LensPosition;

import java.util.Collection;

/**
 * Selectors for {@link io.fotoapparat.parameter.LensPosition}s.
 */
public class LensPositionSelectors {

    public static ParameterSelector<Collection<LensPosition>, LensPosition> backLens() {
        return lensPositionSelector(LensPosition.BACK);
    }

    public static ParameterSelector<Collection<LensPosition>, LensPosition> externalLens() {
        return lensPositionSelector(LensPosition.EXTERNAL);
    }

    public static ParameterSelector<Collection<LensPosition>, LensPosition> frontLens() {
        return lensPositionSelector(LensPosition.FRONT);
    }

    /**
     * Public, so callers can build a selector for any LensPosition, not only the three named ones.
     * A null result means that position is not in the input.
     */
    public static ParameterSelector<Collection<LensPosition>, LensPosition> lensPositionSelector(
            LensPosition lensPosition) {
        return Selectors.containsSelector(lensPosition);
    }

}
