/*
 * Converts between the library's Parameters and the Android camera parameter wrapper in both
 * directions. applyAll walks every key the given Parameters yields and sends each to a per-type
 * setter: flash and focus go through the mappers, sizes are written as two ints, FPS as min and
 * max, and ISO as an int. convertToParameters reads focus, flash, picture size and preview size
 * back into a new Parameters. FPS range and ISO are not read back, and keys without a case are
 * skipped.
 */
package camera.params;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Parameters;
import io.fotoapparat.parameter.b_2;

import mappers.FlashModeMapper;
import mappers.FocusModeMapper;

import ranges.FpsRange;

public class CameraParamsConverter {
    private void applyFlash(@NonNull Flash flash, CameraParamsWrapper params) {
        params.setFlashMode(FlashModeMapper.toCameraFlashMode(flash));
    }

    private void applyFocusMode(@NonNull FocusMode focusMode, @NonNull CameraParamsWrapper params) {
        params.setFocusMode(FocusModeMapper.toCameraFocusMode(focusMode));
    }

    /**
     * Each case casts the object returned for the key to the type that case expects, so a value of
     * another type throws ClassCastException. The SENSOR_SENSITIVITY Integer is unboxed inside
     * setIso, so a null there throws NullPointerException.
     */
    private void applyParameter(@NonNull Parameters.Type key, @NonNull Parameters parameters, @NonNull CameraParamsWrapper params) {
        switch (key) {
            case FOCUS_MODE:
                applyFocusMode((FocusMode) parameters.c(key), params);
                break;
            case FLASH:
                applyFlash((Flash) parameters.c(key), params);
                break;
            case PICTURE_SIZE:
                applyPictureSize((b_2) parameters.c(key), params);
                break;
            case PREVIEW_SIZE:
                applyPreviewSize((b_2) parameters.c(key), params);
                break;
            case PREVIEW_FPS_RANGE:
                applyFpsRange(getFpsRange(key, parameters), params);
                break;
            case SENSOR_SENSITIVITY:
                applyIso((Integer) parameters.c(key), params);
                break;
            default:
                break;
        }
    }

    private void applyPictureSize(@NonNull b_2 size, @NonNull CameraParamsWrapper params) {
        // Field a goes in as width and b as height, the same order convertToParameters uses when
        // it builds a b_2.
        params.setPictureSize(size.a, size.b);
    }

    private void applyFpsRange(@NonNull FpsRange<Integer> fpsRange, @NonNull CameraParamsWrapper params) {
        params.setPreviewFpsRange(fpsRange.getMin(), fpsRange.getMax());
    }

    private void applyPreviewSize(@NonNull b_2 size, @NonNull CameraParamsWrapper params) {
        params.setPreviewSize(size.a, size.b);
    }

    private void applyIso(@NonNull Integer iso, @NonNull CameraParamsWrapper params) {
        params.setIso(iso);
    }

    /**
     * This cast is raw and unchecked, so the bounds' element type is not verified here; a
     * non-Integer bound fails only when getMin or getMax is unboxed in applyFpsRange.
     */
    private FpsRange<Integer> getFpsRange(@NonNull Parameters.Type key, @NonNull Parameters parameters) {
        return (FpsRange) parameters.c(key);
    }

    /**
     * The wrapper's size getters are nullable; a null picture or preview size throws
     * NullPointerException at the width read.
     */
    @NonNull
    public Parameters convertToParameters(@NonNull CameraParamsWrapper params) {
        Parameters parameters = new Parameters();

        FocusMode focusMode = FocusModeMapper.fromCameraFocusMode(params.getFocusMode());
        parameters.e(Parameters.Type.FOCUS_MODE, focusMode);

        Flash flash = FlashModeMapper.fromCameraFlashMode(params.getFlashMode());
        parameters.e(Parameters.Type.FLASH, flash);

        Camera.Size cameraPictureSize = params.getPictureSize();
        b_2 pictureSize = new b_2(cameraPictureSize.width, cameraPictureSize.height);
        parameters.e(Parameters.Type.PICTURE_SIZE, pictureSize);

        Camera.Size cameraPreviewSize = params.getPreviewSize();
        b_2 previewSize = new b_2(cameraPreviewSize.width, cameraPreviewSize.height);
        parameters.e(Parameters.Type.PREVIEW_SIZE, previewSize);

        return parameters;
    }

    /**
     * Writes into the passed wrapper in place and returns that same instance, so the caller's
     * object already holds the changes.
     */
    @NonNull
    public CameraParamsWrapper applyAll(@NonNull Parameters parameters, @NonNull CameraParamsWrapper params) {
        for (Parameters.Type key : parameters.f()) {
            applyParameter(key, parameters, params);
        }
        return params;
    }

}
