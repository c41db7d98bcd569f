/*
 * Coil transformation that paints a bitmap, centered, into a new bitmap through a
 * rounded-rectangle path with its own radius for each corner. Radii are checked to be non-negative
 * at construction and feed the cache key, equals and hashCode, so instances with equal radii are
 * interchangeable for caching. transform sizes the output to the requested aspect ratio, then
 * fills the path with a clamped BitmapShader of the input.
 */
package app.transform

import coil.transform.Transformation
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import androidx.core.graphics.createBitmap
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import coil.util.safeConfig
import coil.util.toPx
import kotlin.math.roundToInt

class RoundedCornersTransformation(
    /** The radius in pixels for the top left corner. **/
    @Px private val topLeft: Float = 0f,

    /** The radius in pixels for the top right corner.**/
    @Px private val topRight: Float = 0f,

    /** The radius in pixels for the bottom left corner.**/
    @Px private val bottomLeft: Float = 0f,

    /** The radius in pixels for the bottom right corner. **/
    @Px private val bottomRight: Float = 0f

) : Transformation {

    /**
     * The radii are part of the key, so differently rounded results of the same image are cached
     * separately.
     */
    override val cacheKey = "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    /**
     * Uses the same radius for all four corners.
     */
    constructor(@Px radius: Float) : this(radius, radius, radius ,radius)

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) { "All radii must be >= 0." }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is RoundedCornersTransformation -> topLeft == other.topLeft && topRight == other.topRight &&
                    bottomLeft == other.bottomLeft && bottomRight == other.bottomRight
            else -> false
        }
    }

    /**
     * Combines the raw float bits in the same order that equals compares them, which keeps
     * hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = java.lang.Float.floatToIntBits(topLeft)
        result = 31 * result + java.lang.Float.floatToIntBits(topRight)
        result = 31 * result + java.lang.Float.floatToIntBits(bottomLeft)
        result = 31 * result + java.lang.Float.floatToIntBits(bottomRight)
        return result
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Draw the rounded corners to a new bitmap.
        val scale = Scale.FILL
        val inputWidth = if (size.isOriginal) input.width else size.width.toPx(scale)
        val inputHeight = if (size.isOriginal) input.height else size.height.toPx(scale)
        // With FILL the multiplier is the larger of the width and height ratios. For an input of
        // 200x100 and a target of 100x100 that is max(0.5, 1.0) = 1, so the output is 100x100.
        val multiplier = DecodeUtils.computeSizeMultiplier(input.width, input.height, inputWidth, inputHeight, scale)
        val outWidth = (inputWidth / multiplier).roundToInt()
        val outHeight = (inputHeight / multiplier).roundToInt()
        val output = createBitmap(outWidth, outHeight, input.safeConfig)

        val canvas = Canvas(output)
        // Clears the canvas so that everything outside the path stays transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Center the input inside the output bitmap.
        val matrix = Matrix().apply {
            // Negative offsets crop the overflow evenly. In the example above, the input shifts
            // left by (100 - 200) / 2 = 50.
            setTranslate((outWidth - input.width) / 2f, (outHeight - input.height) / 2f)
        }
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }

        // Draw the corners.
        val radius = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // addRoundRect takes x/y radius pairs clockwise from top-left. The CLAMP shader repeats
        // edge pixels wherever the input does not cover the rect.
        val path = Path().apply { addRoundRect(rect, radius, Path.Direction.CW) }
        canvas.drawPath(path, paint)
        return output
    }
}
