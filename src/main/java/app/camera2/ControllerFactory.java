/*
 * Contract for building a CameraController from the timeslot details model it receives.
 */
package app.camera2;

import gk.CameraController;
import ok.TimeslotDetailsModel;

public interface ControllerFactory {

    CameraController create(TimeslotDetailsModel model);
}
