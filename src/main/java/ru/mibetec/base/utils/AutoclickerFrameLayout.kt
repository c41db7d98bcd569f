/*
 * A FrameLayout that hands each touch event reaching its intercept hook to AutoclickerDetector and
 * then lets the event continue to its child views.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AutoclickerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Observes every touch without intercepting it
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        AutoclickerDetector.onTouchEvent(event)
        return false
    }
}
