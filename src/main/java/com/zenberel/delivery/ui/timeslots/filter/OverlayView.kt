package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Draws its background colour over the whole view except for a circular hole. The hole is the
 * largest circle centred in the padded area. getHoleRect exposes that circle's bounding square so
 * that other code can line up with the hole.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
        // Reads the XML background colour, or transparent if none is set. The paint then draws it
        // itself.
        paint.color = typedArray.getColor(0, Color.TRANSPARENT)

        typedArray.recycle()

        // The background color is drawn by the overlay paint instead
        background = null
    }

    private val holePath = Path()
    private val holeRect = Rect()

    private fun updateHoleRect() {
        val height = height - paddingBottom - paddingTop
        val width = width - paddingLeft - paddingRight
        val centerY = paddingTop + height / 2
        val centerX = paddingLeft + width / 2
        // Example: width 400, height 300 and no padding give a radius of 150. That makes the rect
        // (50, 0, 350, 300).
        val holeRadius = min(height, width) / 2
        holeRect.set(
                centerX - holeRadius,
                centerY - holeRadius,
                centerX + holeRadius,
                centerY + holeRadius
        )
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        updateHoleRect()
        holePath.apply {
            reset()

            // Under winding fill, the clockwise rectangle and the counter-clockwise circle cancel
            // inside the circle. The hole is therefore left unpainted.
            fillType = Path.FillType.WINDING
            addRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addCircle(
                    holeRect.exactCenterX(),
                    holeRect.exactCenterY(),
                    holeRect.height().toFloat() / 2,
                    // Reverses the winding of carving
                    Path.Direction.CCW
            )
        }
        canvas.drawPath(holePath, paint)
    }

    /**
     * Recomputes from the current size and padding, and returns the shared Rect instance rather
     * than a copy.
     */
    fun getHoleRect(): Rect {
        updateHoleRect()
        return holeRect
    }
}
