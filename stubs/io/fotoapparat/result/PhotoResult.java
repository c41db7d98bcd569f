// Stand-in for Fotoapparat's PhotoResult (Fotoapparat is not served by a registry): the JPEG of a taken picture,
// decoded to a bitmap on request.
package io.fotoapparat.result;

import android.graphics.BitmapFactory;

import photoresult.CapturedPhoto;

public class PhotoResult {
    private final PendingResult<CapturedPhoto> bitmap = new PendingResult<>();

    /** Called by the camera with the JPEG bytes and the sensor's rotation. */
    public void deliver(byte[] jpeg, int rotation) {
        bitmap.set(new CapturedPhoto(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), rotation));
    }

    public PendingResult<CapturedPhoto> toBitmap() {
        return bitmap;
    }
}
