// Stand-in for Fotoapparat's LensPosition (Fotoapparat is not served by a registry): which camera is used.
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT, BACK, EXTERNAL
}
