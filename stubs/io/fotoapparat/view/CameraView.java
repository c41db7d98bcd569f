// Stand-in for Fotoapparat's CameraView (Fotoapparat is not served by a registry): the view that shows the preview,
// a TextureView that the camera draws into once its surface exists.
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private final TextureView textureView;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The preview surface, or null while the view has not been laid out. */
    public SurfaceTexture getPreviewTexture() {
        return textureView.getSurfaceTexture();
    }
}
