// Stand-in for Fotoapparat's Resolution (Fotoapparat is not served by a registry): a picture or preview size in pixels.
package io.fotoapparat.parameter;

public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width divided by height.
     */
    public float getAspectRatio() {
        return (float) width / height;
    }
}
