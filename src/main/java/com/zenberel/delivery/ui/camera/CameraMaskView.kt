/*
 * Dims the whole view except for a centred window shaped by the drawables of the current photo
 * type. Setting photoType loads those drawables and recomputes the layout, and onSizeChanged
 * recomputes it again because the layout needs a nonzero size. The initial value doesn't run the
 * setter, so nothing is drawn until photoType is assigned.
 */
package com.zenberel.delivery.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min
import kotlin.math.roundToInt
import vn.mibetec.R

class CameraMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var photoType: PhotoTypeContract = PhotoType.OTHER
        set(value) {
            field = value
            maskForeground = ContextCompat.getDrawable(context, value.previewMaskForeground)
            maskBackground = ContextCompat.getDrawable(context, value.previewMaskBackground)
            updateMaskLayout()
        }

    private var maskForeground: Drawable? = null
    private var maskBackground: Drawable? = null
    private val maskPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black_40)
    }

    private var cutoutRect = Rect()
    private var dimRects: List<Rect> = emptyList()

    init {
        setWillNotDraw(false)
    }

    private fun updateMaskLayout() {
        val maskDrawable = maskForeground ?: return
        val w = width
        val h = height
        if (w == 0 || h == 0) return

        // Example: w=1000, h=2000, side 5% and top 10% give paddings of 50 and 200. A 300x200
        // drawable then gets scale min(900/300, 1600/200) = 3, which makes it 900x600, so x=50 and
        // y=700.
        val sidePadding = (w * photoType.maskPaddingSidePercent / 100f).roundToInt()
        val topPadding = (h * photoType.maskPaddingTopPercent / 100f).roundToInt()

        val scale = min(
            (w - 2 * sidePadding).toFloat() / maskDrawable.intrinsicWidth,
            (h - 2 * topPadding).toFloat() / maskDrawable.intrinsicHeight,
        )

        val scaledWidth = (maskDrawable.intrinsicWidth * scale).roundToInt()
        val scaledHeight = (maskDrawable.intrinsicHeight * scale).roundToInt()
        val x = (w - scaledWidth) / 2
        val y = (h - scaledHeight) / 2

        // Continuing the example, the cutout is (50,700,950,1300).
        cutoutRect = Rect(x, y, w - x, h - y)
        // The left and right strips span the full height, while the top and bottom strips fill
        // only the gap between them, so no area is dimmed twice.
        dimRects = buildList {
            if (x > 0) {
                add(Rect(0, 0, x, h))
                add(Rect(w - x, 0, w, h))
            }
            if (y > 0) {
                add(Rect(x, 0, w - x, y))
                add(Rect(x, h - y, w - x, h))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val mask = maskForeground ?: return
        val background = maskBackground ?: return

        canvas.save()

        for (rect in dimRects) {
            canvas.drawRect(rect, maskPaint)
        }

        // With SRC_OUT the dim colour appears only where the background drawable is transparent,
        // which shades the cutout outside the drawable's shape.
        background.setColorFilter(maskPaint.color, PorterDuff.Mode.SRC_OUT)
        background.bounds = cutoutRect
        background.draw(canvas)

        mask.bounds = cutoutRect
        mask.draw(canvas)

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMaskLayout()
    }
}
