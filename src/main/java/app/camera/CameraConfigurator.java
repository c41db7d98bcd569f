/*
 * Declares a camera setup contract: a scale type and applying camera parameters.
 */
package app.camera;

import camera.CameraParameters;

import io.fotoapparat.parameter.ScaleType;

public interface CameraConfigurator {

  void setScaleType(ScaleType scaleType);

  void configure(CameraParameters parameters);
}
