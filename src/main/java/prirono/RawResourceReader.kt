package prirono

import androidx.annotation.RawRes

/**
 * Reads a raw resource as text.
 */
interface RawResourceReader {
    fun readRawText(@RawRes id: Int): String
}
