/*
 * Holds a photo requisite's value either as a file or as a bitmap, and decodes the file into a
 * bitmap only when the value is first read.
 */
package requisite

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import java.io.File

/** Ожидание ввода значения для фотографии.  */
class PhotoWaitingRequisite : RequisiteStatus<Bitmap> {
    override val requisite: PhotoRequisite
    /**
     * Checks the fields rather than value, so asking whether it is filled never decodes the file.
     */
    override val isFilled: Boolean
        get() = bitmap != null || file != null
    private val file: File?
    private var bitmap: Bitmap? = null

    constructor(requisite: PhotoRequisite, value: File?) {
        this.requisite = requisite
        file = value
    }

    constructor(requisite: PhotoRequisite, value: Bitmap?) {
        this.requisite = requisite
        bitmap = value
        file = null
    }

    override val value: Bitmap?
        get() {
            // The decoded bitmap is cached; if decoding returns null, the next read tries the file
            // again.
            if (bitmap == null && file != null) {
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            }
            return bitmap
        }
}
