/*
 * Stand-in for PhotoView's tap callback (com.github.chrisbanes:PhotoView, not served by a registry).
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * x and y are the tap's place as fractions of the photo's width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
