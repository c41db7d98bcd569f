/*
 * Builds each CameraController as a fresh CameraParamsController that wraps the passed details,
 * keeping no state between create calls.
 */
package app.camera2;

import camera.params.CameraParamsController;
import gk.CameraController;
import ok.TimeslotDetailsModel;

public class ControllerFactoryImpl implements ControllerFactory {

    @Override
    public CameraController create(TimeslotDetailsModel details) {
        return new CameraParamsController(details);
    }
}
