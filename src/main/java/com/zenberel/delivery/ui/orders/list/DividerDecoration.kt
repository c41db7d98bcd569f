/*
 * Draws a 1dp divider under each row whose adapter position the supplied callback approves.
 * getItemOffsets reserves that height below the row, and onDraw paints into the gap. The first
 * 16dp of the gap gets the front background color and the rest, up to the right padding, gets the
 * divider color, which gives a line inset from the left. The same callback decides both the gap
 * and the drawing.
 */
package com.zenberel.delivery.ui.orders.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColor
import vn.mibetec.R

class DividerDecoration(
    private val context: Context,
    private val visibilityCallback: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * This one height is used for both the reserved offset and the drawn rectangles, so the two
     * line up.
     */
    private val dividerHeight = context.dpToPxInt(1)
    private val backgroundPaint = Paint().apply {
        color = getColor(BaseApplication.context, R.color.background_front)
    }
    private val dividerPaint = Paint().apply {
        color = getColor(BaseApplication.context, R.color.divider)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The callback receives the raw position, which can be NO_POSITION (-1) for a child that
        // is being removed.
        if (visibilityCallback(position)) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = context.dpToPxInt(16)
        val width = parent.width - parent.paddingRight

        // Every attached child is checked, and with no children the loop does not
        // run.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val previousChildPosition = parent.getChildAdapterPosition(child)
            if (visibilityCallback(previousChildPosition)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The child's bottom plus its margin is the top of the gap that getItemOffsets
                // reserved.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight
                // Background fills the left inset, the divider line takes the rest
                c.drawRect(
                    0f,
                    top.toFloat(),
                    left.toFloat(),
                    bottom.toFloat(),
                    backgroundPaint
                )
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    width.toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
