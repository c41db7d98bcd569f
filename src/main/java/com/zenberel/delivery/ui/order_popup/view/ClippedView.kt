/*
 * A view that draws the primary button background and hides a share of it from the right edge.
 * Setting clipPercent redraws it, and onDraw narrows the current clip bounds by that share before
 * drawing the drawable inside the narrowed rectangle.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.roundToInt
import vn.mibetec.R

class ClippedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val background: Drawable

    init {
        // A plain View can skip onDraw, so drawing has to be enabled for the background to appear.
        setWillNotDraw(false)

        // Forcing the enabled state picks the drawable's enabled look whatever state this view is
        // in.
        background = context.getDrawable(R.drawable.bg_primary_button)!!
            .apply { setState(intArrayOf(android.R.attr.state_enabled)) }
    }

    var clipPercent: Float = 0F
        set(value) {
            // Each new value triggers a redraw, so onDraw always shows the latest share.
            field = value;
            invalidate()
        }


    private val clipRect = Rect()
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {

        clipPath.reset()
        // The canvas clip bounds, not the view size, set the area that is drawn and then narrowed.
        canvas.getClipBounds(clipRect)

        // The drawable spans the full width before narrowing, so only the clip hides its right
        // part and the visible part does not shrink.
        background.bounds = clipRect

        val w = clipRect.width()

        // Cut the right side of the bounds by the clipped share of the width
        val delta = w - (w * (1F - clipPercent)).roundToInt();
        // With w = 200 and clipPercent = 0.25, delta = 200 - 150 = 50 and the right edge moves 50
        // pixels left; a share of zero or below leaves the bounds unchanged.
        if (delta > 0) {
            clipRect.set(clipRect.left, clipRect.top, clipRect.right - delta, clipRect.bottom)
        }
        clipPath.addRect(
            clipRect.left.toFloat(),
            clipRect.top.toFloat(),
            clipRect.right.toFloat(),
            clipRect.bottom.toFloat(),
            Path.Direction.CW
        )

        // Save and restore keep the narrowed clip from affecting anything drawn after this view.
        canvas.save()

        canvas.clipPath(clipPath)
        background.draw(canvas)
        canvas.restore()
    }
}
