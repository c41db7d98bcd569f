/*
 * Coil transformation that crops a bitmap to a circle whose diameter is the shorter side. It has
 * no parameters, so all instances are equal and share one cache key.
 */
package app.transform

import coil.transform.Transformation
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import coil.size.Size
import coil.util.safeConfig

class CircleCropTransformation : Transformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    override fun equals(other: Any?) = other is CircleCropTransformation
    override fun hashCode() = CircleCropTransformation::class.java.hashCode()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val minSize = Math.min(input.width, input.height)
        val r = minSize / 2f
        val output = createBitmap(minSize, minSize, input.safeConfig)

        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps input pixels only where the circle was drawn. The offset centers the input:
        // 200x100 gives r 50 and a left of -50, cutting 50 px from each side.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)

        return output
    }
}
