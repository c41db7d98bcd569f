package com.zenberel.utils

import android.animation.Animator

/**
 * Allows you to track when the animation ends (completes or is canceled), after which the onAnimationComplete function is called.
 * */
class AnimatorEndListener(private val onAnimationComplete: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator?) {}

    /**
     * Runs the callback when the animation finishes or, through onAnimationCancel, when it is
     * cancelled.
     */
    override fun onAnimationEnd(animator: Animator?) {
        onAnimationComplete.invoke()
    }

    /**
     * Animator also reports end after a cancel, so the callback may run twice and should tolerate
     * that.
     */
    override fun onAnimationCancel(animator: Animator?) {
        onAnimationComplete.invoke()
    }

    override fun onAnimationStart(animator: Animator?) {}
}
