/*
 * Tints an indeterminate ProgressBar by multiplying its drawable with a color resolved from a
 * color resource id.
 */
package ru.mibetec.base.utils

import android.graphics.PorterDuff
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ProgressBar.tintProgressBar(@ColorRes color: Int) {
    indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
}
