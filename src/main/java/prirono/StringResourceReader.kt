/*
 * Reads a raw resource fully into a String; use closes the stream even when reading throws.
 */
package prirono

import android.content.res.Resources
import androidx.annotation.RawRes
import ru.mibetec.base.utils.StreamUtils

class StringResourceReader(private val resources: Resources): RawResourceReader {

    override fun readRawText(@RawRes id: Int): String = resources
        .openRawResource(id)
        .use {
            StreamUtils.readToString(it)
        }

}
