/*
 * Rejects camera Parameters that lack a picture size, preview size, focus mode or flash value. It
 * throws IllegalArgumentException naming the first missing type.
 */
package app.camera.params;

import io.fotoapparat.parameter.Parameters;

public class ParametersValidator {

    private static void requireSupported(
            Parameters parameters, Parameters.Type type
    ) {
        // The message uses the lower-cased enum name, so FOCUS_MODE becomes focus_mode.
        if (parameters.c(type) == null) {
            throw new IllegalArgumentException(
                    "Opened camera does not support the selected " + type.name().toLowerCase() + " options."
            );
        }
    }

    void validate(Parameters parameters) {
        requireSupported(parameters, Parameters.Type.PICTURE_SIZE);
        requireSupported(parameters, Parameters.Type.PREVIEW_SIZE);
        requireSupported(parameters, Parameters.Type.FOCUS_MODE);
        requireSupported(parameters, Parameters.Type.FLASH);
    }
}
