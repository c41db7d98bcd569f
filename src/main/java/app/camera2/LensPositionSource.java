/*
 * Contract for reporting which Fotoapparat lens positions a camera source supports.
 */
package app.camera2;

import io.fotoapparat.parameter.LensPosition;

import java.util.List;

public interface LensPositionSource {
    List<LensPosition> getSupportedLensPositions();
}
