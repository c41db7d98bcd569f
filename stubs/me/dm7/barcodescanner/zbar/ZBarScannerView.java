// Stand-in for ZBar scanner's view (me.dm7.barcodescanner:zbar is not served by a registry): the camera
// preview that reads barcodes. The camera is a device that is not rebuilt here, so this view shows nothing
// and reads no code; it keeps the handler that a scanned result would go to.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    /** Receives each barcode that the view reads. */
    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    /** Lets the next read code go to the handler again. */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
