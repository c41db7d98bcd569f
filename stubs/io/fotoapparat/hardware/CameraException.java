// Stand-in for Fotoapparat's CameraException (Fotoapparat is not served by a registry): a camera that failed to open or run.
package io.fotoapparat.hardware;

public class CameraException extends RuntimeException {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
