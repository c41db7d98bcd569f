// Stand-in for Fotoapparat's bitmap photo (Fotoapparat is not served by a registry): a taken picture and the
// clockwise rotation, in degrees, that the camera sensor applied to it.
package photoresult;

import android.graphics.Bitmap;

public class CapturedPhoto {
    public final Bitmap bitmap;
    public final int rotation;

    public CapturedPhoto(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
