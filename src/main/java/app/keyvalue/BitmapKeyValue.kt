/*
 * A BITMAP entry that holds either a decoded bitmap or a file to decode later. Each constructor
 * sets exactly one of the two and leaves the other null.
 */
package app.keyvalue

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenberel.delivery.model.key_value.local.KeyValueType
import java.io.File

class BitmapKeyValue : KeyValue<Bitmap> {

    private var bitmap: Bitmap?
    val file: File?

    constructor(key: String, bitmap: Bitmap) : super(key, KeyValueType.BITMAP) {
        this.bitmap = bitmap
        file = null
    }

    constructor(key: String, file: File) : super(key, KeyValueType.BITMAP) {
        this.bitmap = null
        this.file = file
    }

    // Decodes the file on first access when no bitmap was given.
    fun getBitmap(): Bitmap {
        if (bitmap == null) {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded. The !! on the
            // return then throws, and the next call tries decoding again.
            bitmap = BitmapFactory.decodeFile(file!!.absolutePath)
        }
        return bitmap!!
    }
}
