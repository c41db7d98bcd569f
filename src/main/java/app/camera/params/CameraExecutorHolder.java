/*
 * Stores the Executor passed to its constructor in a final field.
 */
package app.camera.params;

import java.util.concurrent.Executor;

public class CameraExecutorHolder {

    private final Executor executor;

    public CameraExecutorHolder(gk.a_2 config, Executor executor) {
        this.executor = executor;
    }
}
