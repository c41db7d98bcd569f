/*
 * Builds and shows a popup tooltip: each setter stores one option and returns the builder, and
 * show turns them into a PopupWindow anchored to the view, returning a handle that closes it.
 */
package ru.mibetec.base.utils

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A tooltip shown under (or over) an anchor view, holding a custom view on a solid background:
 * `PopUpViewTooltip.on(anchor).customView(view).position(Position.BOTTOM).color(c).show()`.
 */
class PopUpViewTooltip private constructor(private val anchor: View) {

    enum class Position { TOP, BOTTOM }

    private var content: View? = null
    private var position = Position.BOTTOM
    private var color = 0

    fun customView(view: View) = apply { content = view }

    fun position(position: Position) = apply { this.position = position }

    fun color(color: Int) = apply { this.color = color }

    fun show(): TooltipView {
        // show fails with IllegalArgumentException if customView was never called.
        val view = requireNotNull(content) { "customView is not set" }
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(color))
        // Unbounded measuring gives the content's natural height, needed to place it above the
        // anchor.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the window under the anchor, so TOP moves it up by both heights: a
        // 40px anchor and 100px content give -140.
        val yOff = if (position == Position.TOP) -(anchor.height + view.measuredHeight) else 0
        window.showAsDropDown(anchor, 0, yOff)
        return TooltipView(window)
    }

    /** The shown tooltip. */
    class TooltipView internal constructor(private val window: PopupWindow) {
        fun close() = window.dismiss()
    }

    companion object {
        @JvmStatic
        fun on(anchor: View) = PopUpViewTooltip(anchor)
    }
}
