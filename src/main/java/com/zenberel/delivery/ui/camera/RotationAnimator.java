/*
 * Rotates a set of views together from one angle to another, using a 200 ms property animation per
 * view. create() builds the animator and starts it at once. The rotating flag is set at start and
 * cleared by stop() or when any single animator ends or is cancelled. stop() cancels every tracked
 * animator and empties the list.
 */
package com.zenberel.delivery.ui.camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

class RotationAnimator {

  private final List<View> views;
  private final float fromRotation;
  private final float toRotation;
  private boolean rotating;

  private RotateAnimation rotateAnimation;
  private final List<ObjectAnimator> objectAnimators = new ArrayList<ObjectAnimator>();

  private RotationAnimator(List<View> views, float fromRotation, float toRotation) {
    // Copies the list, so later changes to the caller's list do not change which views rotate.
    this.views = new ArrayList<View>(views);
    this.fromRotation = fromRotation;
    this.toRotation = toRotation;
  }

  public static RotationAnimator create(List<View> views, float fromRotation, float toRotation) {
    RotationAnimator animator = new RotationAnimator(views, fromRotation, toRotation);
    animator.startRotation();
    return animator;
  }

  private void startRotation() {
    if (isRotating()) {
      return;
    }

    rotating = true;

    for (View view: views) {
      // Animates the View rotation property in degrees; for example, 0 to 90 is a quarter turn
      // clockwise.
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
              "rotation", fromRotation, toRotation);
      objectAnimator.setDuration(200);
      // Every view's listener clears the shared flag, so isRotating turns false as soon as the
      // first animator ends, even if others are still running.
      objectAnimator.addListener(new Animator.AnimatorListener() {

        @Override
        public void onAnimationCancel(Animator animation) {
          rotating = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          rotating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
      });
      objectAnimator.start();
      objectAnimators.add(objectAnimator);
    }
  }

  @SuppressLint("NewApi")
  public void stop() {
    if (isRotating()) {
      // The flag is cleared before cancelling, so the cancel callbacks only repeat a value already
      // set.
      rotating = false;

      for (ObjectAnimator running : objectAnimators) {
        running.cancel();
      }
      objectAnimators.clear();

      if (rotateAnimation != null) {
        rotateAnimation.cancel();
        rotateAnimation = null;
      }
    }
  }

  public boolean isRotating() {
    return rotating;
  }
}
