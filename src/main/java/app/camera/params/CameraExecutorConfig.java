/*
 * Stores the Executor passed to its constructor in a final field.
 */
package app.camera.params;

import java.util.concurrent.Executor;

public class CameraExecutorConfig {

    private final Executor executor;

    public CameraExecutorConfig(gk.a_2 config, Executor executor) {
        this.executor = executor;
    }
}
