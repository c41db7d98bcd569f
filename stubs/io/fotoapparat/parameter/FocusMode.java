// Stand-in for Fotoapparat's FocusMode parameter (Fotoapparat is not served by a registry): the modes the app selects from.
package io.fotoapparat.parameter;

public enum FocusMode {
    FIXED, INFINITY, MACRO, AUTO, CONTINUOUS_FOCUS, EDOF
}
