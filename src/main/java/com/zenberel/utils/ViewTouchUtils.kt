package com.zenberel.utils

import android.view.MotionEvent
import android.view.View

/**
 * Checks whether a view is touched.
 */
fun MotionEvent.isTouchInside(view: View): Boolean {
    // Raw coordinates are screen-based and so match getLocationOnScreen, whatever the view's
    // parent.
    val x = Math.round(this.rawX)
    val y = Math.round(this.rawY)
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]
    // Edges count as inside: at x 100 with width 50, points 100 to 150 hit.
    return if (x < viewX || x > viewX + view.width || y < viewY || y > viewY + view.height) {
        false
    } else {
        true
    }
}

/**
 * The same check, for the callers that name the utility.
 */
object ViewTouchUtils {
    @JvmStatic
    fun isTouchInside(event: MotionEvent, view: View): Boolean = event.isTouchInside(view)
}
