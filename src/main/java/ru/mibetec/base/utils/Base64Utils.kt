package ru.mibetec.base.utils

import android.graphics.Bitmap

/**
 * Base64 text of bytes and images, for callers that name it as one object.
 */
object Base64Utils {
    @JvmStatic
    fun encodeToString(data: ByteArray): String = data.toBase64()

    fun encode(data: ByteArray): String = data.toBase64()

    fun encodeBitmap(bitmap: Bitmap): String = bitmap.toBase64()
}
