/*
 * Turns files, byte arrays and bitmaps into Base64 text using Android's DEFAULT flags; a bitmap is
 * first compressed to PNG bytes.
 */
package ru.mibetec.base.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

fun File.toBase64() = readBytes().toBase64()

fun Bitmap.toBase64(): String = Base64.encodeToString(toPngBytes(), Base64.DEFAULT)

fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.DEFAULT)

fun Bitmap.toPngBytes(): ByteArray =
    ByteArrayOutputStream().apply {
        // The quality argument is ignored for PNG.
        compress(Bitmap.CompressFormat.PNG, 100, this)
    }.toByteArray()
