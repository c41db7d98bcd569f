/*
 * Builds the full camera Parameters by reading the camera characteristics once and running a
 * separate selector for each option: picture size, preview size, focus mode, flash, frame rate
 * range and exposure compensation. The preview size choice is narrowed by the chosen picture size,
 * so the picture selector runs first inside it. The six results are merged into one Parameters
 * object and checked by ParametersValidator before being returned.
 */
package app.camera.params;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Parameters;
import io.fotoapparat.parameter.b_2;

import java.util.Arrays;
import java.util.Collection;

import selectors.f_2;
import selectors.g_2;

public class CameraParametersBuilder {

    private final hk.a_2 cameraProperties;
    private final f_2<Collection<b_2>, b_2> pictureSizeSelector;
    private final f_2<Collection<b_2>, b_2> previewSizeSelector;
    private final f_2<Collection<FocusMode>, FocusMode> focusModeSelector;
    private final f_2<Collection<Flash>, Flash> flashSelector;
    private final f_2<Collection<rk.c_2<Integer>>, rk.c_2<Integer>> fpsSelector;
    /**
     * Unlike the other selectors, this one picks a single Integer from a range-typed value rather
     * than from a collection.
     */
    private final f_2<rk.c_2<Integer>, Integer> exposureSelector;
    private final ParametersValidator validator;

    public CameraParametersBuilder(hk.a_2 cameraProperties, f_2<Collection<b_2>, b_2> pictureSizeSelector, f_2<Collection<b_2>, b_2> previewSizeSelector, f_2<Collection<FocusMode>, FocusMode> focusModeSelector, f_2<Collection<Flash>, Flash> flashSelector, f_2<Collection<rk.c_2<Integer>>, rk.c_2<Integer>> fpsSelector, f_2<rk.c_2<Integer>, Integer> exposureSelector, ParametersValidator validator) {
        this.cameraProperties = cameraProperties;
        this.pictureSizeSelector = pictureSizeSelector;
        this.previewSizeSelector = previewSizeSelector;
        this.focusModeSelector = focusModeSelector;
        this.flashSelector = flashSelector;
        this.fpsSelector = fpsSelector;
        this.exposureSelector = exposureSelector;
        this.validator = validator;
    }

    private Parameters flashParameters(gk.b_2 characteristics) {
        return pk.a_2.a(characteristics, flashSelector);
    }

    private Parameters focusModeParameters(gk.b_2 characteristics) {
        return pk.a_2.b(characteristics, focusModeSelector);
    }

    /**
     * Runs the picture size selector directly on the sizes from d(), separately from
     * pictureSizeParameters.
     */
    private b_2 selectPictureSize(gk.b_2 cameraCharacteristics) {
        return pictureSizeSelector.a(cameraCharacteristics.d());
    }

    private Parameters pictureSizeParameters(gk.b_2 characteristics) {
        return pk.a_2.c(characteristics, pictureSizeSelector);
    }

    private Parameters previewSizeParameters(gk.b_2 characteristics) {
        // The preview choice depends on this picture size, so changing the picture selector also
        // changes the chosen preview.
        b_2 pictureSize = selectPictureSize(characteristics);
        return pk.a_2.e(characteristics,
                selectPreviewSize(pictureSize, previewSizeSelector));
    }

    private static f_2<Collection<b_2>, b_2> selectSizes(b_2 pictureSize, f_2<Collection<b_2>, b_2> previewSizeSelector) {
        return sk.a_2.a(pictureSize.b(), previewSizeSelector);
    }

    private Parameters fpsParameters(gk.b_2 characteristics) {
        return pk.a_2.d(characteristics, fpsSelector);
    }


    /**
     * Combines, through g_2.d, the selector built by selectSizes from the picture size with the
     * original preview selector.
     */
    static f_2<Collection<b_2>, b_2> selectPreviewSize(
            b_2 pictureSize, f_2<Collection<b_2>, b_2> previewSizeSelector
    ) {
        return g_2.d(
                selectSizes(pictureSize, previewSizeSelector),
                previewSizeSelector
        );
    }

    private Parameters exposureCompensationParameters(gk.b_2 characteristics) {
        return pk.a_2.f(characteristics, exposureSelector);
    }

    public Parameters collectParameters() {
        // The characteristics are fetched once and shared by all six parameter builders below.
        gk.b_2 characteristics = cameraProperties.h();

        Parameters result = Parameters
                .a(Arrays.asList(
                        pictureSizeParameters(characteristics),
                        previewSizeParameters(characteristics),
                        focusModeParameters(characteristics),
                        flashParameters(characteristics),
                        fpsParameters(characteristics),
                        exposureCompensationParameters(characteristics)
                ));
        // Throws IllegalArgumentException when picture size, preview size, focus mode or flash is
        // missing. Frame rate and exposure are not checked.
        validator.validate(result);
        return result;
    }
}
