// Stand-in for Fotoapparat's Fotoapparat and its builder (Fotoapparat is not served by a registry): one camera
// configuration (lens, flash, focus, preview size) over android.hardware.Camera; activate() opens the camera and
// starts the preview, deactivate() releases it.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cameralog.LogListener;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import selectors.ParameterSelector;
import util.activation.Activatable;

public class Fotoapparat implements Activatable {
    public interface CameraErrorCallback {
        void onError(CameraException e);
    }

    private final Builder config;
    private Camera camera;
    private int cameraId = -1;

    private Fotoapparat(Builder config) {
        this.config = config;
    }

    /**
     * The context is ignored here, whereas the library's builder keeps it for the camera it
     * builds.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    /** Whether a camera with a selected lens exists. */
    public boolean isAvailable() {
        return findCamera() >= 0;
    }

    @SuppressWarnings("unchecked")
    private int findCamera() {
        List<LensPosition> lenses = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            lenses.add(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? LensPosition.FRONT : LensPosition.BACK);
        }
        LensPosition wanted = config.lensPosition.select(lenses);
        return wanted == null ? -1 : lenses.indexOf(wanted);
    }

    /**
     * All camera work here runs at once on the calling thread, while the library queues it on its
     * own background thread.
     */
    @Override
    public void activate() {
        try {
            cameraId = findCamera();
            if (cameraId < 0) {
                throw new IllegalStateException("No camera for the selected lens");
            }
            camera = Camera.open(cameraId);
            configure(camera.getParameters());
            // If the view has no surface yet, the preview starts without one and is never attached
            // later, whereas the library waits for the view's surface before it starts the
            // preview.
            if (config.view != null && config.view.getPreviewTexture() != null) {
                camera.setPreviewTexture(config.view.getPreviewTexture());
            }
            camera.startPreview();
        } catch (Exception e) {
            log("Failed to start the camera: " + e);
            if (config.errorCallback != null) {
                config.errorCallback.onError(new CameraException(e));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void configure(Camera.Parameters parameters) {
        List<Resolution> sizes = new ArrayList<>();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            sizes.add(new Resolution(size.width, size.height));
        }
        Resolution size = config.previewSize == null || sizes.isEmpty() ? null : config.previewSize.select(sizes);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        Flash flash = config.flash == null ? null : (Flash) config.flash.select(flashModes(parameters.getSupportedFlashModes()));
        if (flash != null) {
            parameters.setFlashMode(flash.name().toLowerCase().replace("auto_red_eye", "red-eye"));
        }
        FocusMode focus = config.focusMode == null ? null : (FocusMode) config.focusMode.select(focusModes(parameters.getSupportedFocusModes()));
        if (focus != null) {
            parameters.setFocusMode(focus == FocusMode.CONTINUOUS_FOCUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : focus.name().toLowerCase());
        }
        camera.setParameters(parameters);
        log("Camera " + cameraId + ": preview " + size + ", flash " + flash + ", focus " + focus);
    }

    private static List<Flash> flashModes(List<String> modes) {
        List<Flash> result = new ArrayList<>();
        for (Flash flash : Flash.values()) {
            String name = flash == Flash.AUTO_RED_EYE ? "red-eye" : flash.name().toLowerCase();
            if (modes != null && modes.contains(name)) {
                result.add(flash);
            }
        }
        if (result.isEmpty()) {
            result.add(Flash.OFF);
        }
        return result;
    }

    private static List<FocusMode> focusModes(List<String> modes) {
        List<FocusMode> result = new ArrayList<>();
        for (FocusMode mode : FocusMode.values()) {
            String name = mode == FocusMode.CONTINUOUS_FOCUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : mode.name().toLowerCase();
            if (modes != null && modes.contains(name)) {
                result.add(mode);
            }
        }
        return result;
    }

    @Override
    public void deactivate() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    /** Takes a picture; the result arrives once the camera hands over the JPEG. */
    public PhotoResult takePicture() {
        PhotoResult result = new PhotoResult();
        if (camera == null) {
            return result;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = info.orientation;
        camera.takePicture(null, null, (data, taken) -> {
            taken.startPreview();
            result.deliver(data, rotation);
        });
        return result;
    }

    private void log(String message) {
        if (config.logger != null) {
            config.logger.log(message);
        }
    }

    public static class Builder {
        private CameraView view;
        /**
         * Kept but never read in this stub; the library applies the scale type to how the preview
         * fills the view.
         */
        private ScaleType scaleType = ScaleType.CENTER_CROP;
        private ParameterSelector<Collection<Resolution>, Resolution> previewSize;
        private ParameterSelector<Collection<LensPosition>, LensPosition> lensPosition;
        private ParameterSelector flash;
        private ParameterSelector focusMode;
        private LogListener logger;
        private CameraErrorCallback errorCallback;

        public Builder into(CameraView view) {
            this.view = view;
            return this;
        }

        public Builder previewScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder previewSize(ParameterSelector<Collection<Resolution>, Resolution> selector) {
            this.previewSize = selector;
            return this;
        }

        public Builder lensPosition(ParameterSelector<Collection<LensPosition>, LensPosition> selector) {
            this.lensPosition = selector;
            return this;
        }

        public Builder flash(ParameterSelector selector) {
            this.flash = selector;
            return this;
        }

        public Builder focusMode(ParameterSelector selector) {
            this.focusMode = selector;
            return this;
        }

        public Builder logger(LogListener logger) {
            this.logger = logger;
            return this;
        }

        public Builder cameraErrorCallback(CameraErrorCallback callback) {
            this.errorCallback = callback;
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat(this);
        }
    }
}
