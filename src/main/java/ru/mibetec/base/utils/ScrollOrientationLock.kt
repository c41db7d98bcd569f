/*
 * Records where the tracked pointer went down and how far it has moved. When the list goes from
 * idle to dragging, it compares that movement with the layout manager's one scrollable axis.
 * onInterceptTouchEvent always returns false, so touches are only observed and the lock works only
 * when registered as both listeners on one RecyclerView.
 */
package ru.mibetec.base.utils

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

// Stops a drag that goes mostly against the single orientation the layout manager scrolls in.
internal class ScrollOrientationLock : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var activePointerId = INVALID_POINTER

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds positive coordinates to the nearest pixel.
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
            }

            // A newly pressed finger becomes the tracked pointer and resets the origin for the
            // deltas.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                downX = (e.getX(actionIndex) + 0.5f).toInt()
                downY = (e.getY(actionIndex) + 0.5f).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = e.findPointerIndex(activePointerId)
                // Deltas freeze once dragging starts, so they keep the movement that started the
                // drag.
                if (activePointerIndex >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = (e.getX(activePointerIndex) + 0.5f).toInt()
                    val y = (e.getY(activePointerIndex) + 0.5f).toInt()

                    deltaX = x - downX
                    deltaY = y - downY
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        // Only the idle-to-dragging transition is checked.
        if (oldState != RecyclerView.SCROLL_STATE_IDLE ||
            newState != RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            return
        }
        recyclerView.layoutManager?.also { layoutManager ->
            val horizontalIsScrollable = layoutManager.canScrollHorizontally()
            val verticalIsScrollable = layoutManager.canScrollVertically()
            // A manager that scrolls both ways or neither has no single orientation to enforce.
            if (horizontalIsScrollable == verticalIsScrollable) {
                return
            }
            // True when the motion runs mostly across the scroll axis, e.g. a horizontal list with
            // deltaX 5 and deltaY 30.
            val moveHorizontally =
                horizontalIsScrollable && abs(deltaY) > abs(deltaX) ||
                        verticalIsScrollable && abs(deltaX) > abs(deltaY)
            if (moveHorizontally) {
                recyclerView.stopScroll()
            }
        }
    }

    companion object {
        private const val INVALID_POINTER = -1
    }
}
