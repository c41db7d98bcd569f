package ru.mibetec.base.ui.base

import androidx.annotation.AnimRes

/**
 * The animations of a fragment change: entering and leaving on the way forward, and again on the way back.
 */
enum class ScreenAnimation(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
) {
    NONE(0, 0, 0, 0),
    SLIDE(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
