/*
 * Renders an address pin for the map. It picks a vector drawable and two relative anchors by
 * style, draws the drawable into an ARGB bitmap at its intrinsic size, and writes the label
 * centred at the text anchor. It returns the bitmap with the point anchor as a MarkerImage, and
 * one lazily built text paint is reused for every marker.
 */
package com.zenberel.delivery.ui.orders.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.VectorDrawable
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.roundToInt
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.map.base.MarkerImage
import vn.mibetec.R

class AddressMarkerView(private val context: Context) {

    enum class Style {
        PRECISE,
        APROXIMATE
    }

    /**
     * Equality and hash combine style and text, so equal data objects describe the same pin image.
     */
    class MarkerData(
        val style: Style,
        val text: String
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MarkerData) return false

            if (style != other.style) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return style.hashCode() * 31 + text.hashCode()
        }

        override fun toString(): String {
            return "Data(style=$style, text=$text)"
        }
    }

    /**
     * Built on first use and then shared. Centre alignment makes the x passed to drawText the
     * middle of the label, and the size is 14 dp converted to pixels.
     */
    private val pinTextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.white)
            textSize = context.dpToPx(14.toFloat())
            textAlign = Paint.Align.CENTER
        }
    }

    fun createMarkerImage(data: MarkerData): MarkerImage {
        val pinStyle = data.style
        val text = data.text

        val drawableRes: Int
        val textAnchor: PointF
        val pointAnchor: PointF

        // Anchors are fractions of the bitmap size. PRECISE puts the map point at 90% of the
        // height, while APROXIMATE uses the image centre.
        when (pinStyle) {
            Style.PRECISE -> {
                drawableRes = R.drawable.ic_address_pin_precise
                textAnchor = PointF(0.5f, 0.55f)
                pointAnchor = PointF(0.5f, 0.9f)
            }
            Style.APROXIMATE -> {
                drawableRes = R.drawable.ic_address_pin_aproximate
                textAnchor = PointF(0.5f, 0.65f)
                pointAnchor = PointF(0.5f, 0.50f)
            }
        }

        val drawable = AppCompatResources.getDrawable(context, drawableRes)

        // Both vector branches size the bounds and the bitmap to the intrinsic size. Any other
        // drawable type, including null, throws IllegalStateException.
        val pinImage = when (drawable) {
            is VectorDrawableCompat -> {
                drawable.setBounds(
                    0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                )

                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            is VectorDrawable -> {
                drawable.setBounds(
                    0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                )

                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            else -> error("Unknown pin drawable type: " +
                    "$drawable ${drawable?.let { it::class.java.simpleName }}")
        }

        val canvas = Canvas(pinImage)

        // This cannot be null here, because the else branch above already threw for null.
        drawable!!.draw(canvas)

        // The clip of a fresh canvas covers the whole bitmap, so this gives the bitmap's width and
        // height.
        val clipBounds = canvas.clipBounds.let { Point(it.width(), it.height()) }

        // For a 40 by 60 px PRECISE pin, the text is centred at x 20 with its baseline at y 33.
        canvas.drawText(
            text,
            (clipBounds.x * textAnchor.x).roundToInt().toFloat(),
            (clipBounds.y * textAnchor.y).roundToInt().toFloat(),
            pinTextPaint
        )

        return MarkerImage(pinImage, pointAnchor)
    }
}
