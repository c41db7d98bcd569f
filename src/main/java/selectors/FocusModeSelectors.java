/*
 * Each public method wraps one FocusMode constant in Selectors.containsSelector, and the selector
 * returns that mode if the supported collection holds it, otherwise null. A null result lets
 * Selectors.firstOf move on to the next choice: for example, firstOf(continuousFocus(),
 * autoFocus()) falls back to AUTO when continuous focus is unsupported.
 */
package selectors;

import io.fotoapparat.parameter.FocusMode;

import java.util.Collection;

/**
 * Selectors for {@link FocusMode}s.
 */
public class FocusModeSelectors {

    public static ParameterSelector<Collection<FocusMode>, FocusMode> autoFocus() {
        return focusModeSelector(FocusMode.AUTO);
    }

    public static ParameterSelector<Collection<FocusMode>, FocusMode> continuousFocus() {
        return focusModeSelector(FocusMode.CONTINUOUS_FOCUS);
    }

    public static ParameterSelector<Collection<FocusMode>, FocusMode> edofFocus() {
        return focusModeSelector(FocusMode.EDOF);
    }

    public static ParameterSelector<Collection<FocusMode>, FocusMode> fixedFocus() {
        return focusModeSelector(FocusMode.FIXED);
    }

    /**
     * Shared by all the public methods, and each call builds a new selector.
     */
    private static ParameterSelector<Collection<FocusMode>, FocusMode> focusModeSelector(
            FocusMode focusMode) {
        return Selectors.containsSelector(focusMode);
    }

    public static ParameterSelector<Collection<FocusMode>, FocusMode> infinityFocus() {
        return focusModeSelector(FocusMode.INFINITY);
    }

    public static ParameterSelector<Collection<FocusMode>, FocusMode> macroFocus() {
        return focusModeSelector(FocusMode.MACRO);
    }
}
