// Stand-in for Fotoapparat's ScaleType (Fotoapparat is not served by a registry): how the preview fills its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CENTER_CROP, CENTER_INSIDE
}
