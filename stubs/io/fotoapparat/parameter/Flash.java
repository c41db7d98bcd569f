// Stand-in for Fotoapparat's Flash parameter (Fotoapparat is not served by a registry): the modes the app selects from.
package io.fotoapparat.parameter;

public enum Flash {
    OFF, ON, AUTO, AUTO_RED_EYE, TORCH
}
