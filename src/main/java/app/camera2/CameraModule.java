/*
 * Supplies ControllerFactory, handing out a new ControllerFactoryImpl on every call.
 */
package app.camera2;

public class CameraModule {

    public static ControllerFactory provideControllerFactory() {
        return new ControllerFactoryImpl();
    }
}
