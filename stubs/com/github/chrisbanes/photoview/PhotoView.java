/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves: an ImageView
 * that reports a tap on its photo, with the tap's place as a fraction of the view. No zooming.
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            }
            return false;
        });
        setOnClickListener(view -> listener.onPhotoTap(this,
                getWidth() > 0 ? lastX / getWidth() : 0f,
                getHeight() > 0 ? lastY / getHeight() : 0f));
    }
}
