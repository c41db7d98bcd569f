/*
 * Each public method returns a selector that yields its fixed Flash mode when the supported
 * collection contains it, and null otherwise. Several of these can be chained with
 * Selectors.firstOf as fallbacks.
 */
package selectors;

import io.fotoapparat.parameter.Flash;

import java.util.Collection;

/**
 * Selectors for {@link io.fotoapparat.parameter.Flash} parameter.
 */
public class FlashSelectors {

    public static ParameterSelector<Collection<Flash>, Flash> autoFlash() {
        return flashSelector(Flash.AUTO);
    }

    public static ParameterSelector<Collection<Flash>, Flash> autoRedEyeFlash() {
        return flashSelector(Flash.AUTO_RED_EYE);
    }

    /**
     * Builds a new selector object on every call.
     */
    private static ParameterSelector<Collection<Flash>, Flash> flashSelector(Flash flash) {
        return Selectors.containsSelector(flash);
    }

    public static ParameterSelector<Collection<Flash>, Flash> offFlash() {
        return flashSelector(Flash.OFF);
    }

    public static ParameterSelector<Collection<Flash>, Flash> onFlash() {
        return flashSelector(Flash.ON);
    }
}
