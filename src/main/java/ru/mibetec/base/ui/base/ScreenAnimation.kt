package ru.mibetec.base.ui.base

import androidx.annotation.AnimRes

/**
 * How a screen comes in and goes out: the four animations of a fragment transaction (0 for none).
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
