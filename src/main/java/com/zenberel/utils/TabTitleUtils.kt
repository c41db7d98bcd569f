/*
 * Sets or clears a blinking custom title view on a TabLayout tab.
 */
package com.zenberel.utils

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

fun TabLayout.Tab.applyTabTitle(context: Context, title: String, blink: Boolean) {
    if (blink) {
        val textView = TextView(context).apply {
            text = title.toUpperCase(Locale.getDefault())
            // Animates the text colour as an int, and the ArgbEvaluator blends the two colours
            // channel by channel. It reverses every second, with no end.
            val animator = ObjectAnimator.ofInt(this, "textColor", context.getColorCompat(R.color.text_primary), context.getColorCompat(R.color.primary))
            animator.setEvaluator(ArgbEvaluator())
            animator.duration = 1000
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
            setTypeface(typeface, Typeface.BOLD)
        }
        // The custom view is cleared before the new one is set, so the tab drops its previous
        // view.
        customView = null
        customView = textView
    } else {
        // Without blink, the tab falls back to its default title view.
        this.customView = null
    }
}
