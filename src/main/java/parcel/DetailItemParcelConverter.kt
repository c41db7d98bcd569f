package parcel

import android.os.Parcel
import ru.mibetec.base.model.templates.local.DetailItem

/**
 * Used to convert lists of [DetailItem] to parcels.
 */
class DetailItemParcelConverter {

    /**
     * Converts list of [DetailItem]'s to bytes.
     * @param items An list to be converted. May be null.
     * @return A byte array containing the list (or null).
     */
    fun serialize(items: List<DetailItem>?): ByteArray? {
        // Null stays null, while an empty list still produces bytes.
        if (items == null) return null

        val parcel = Parcel.obtain()
        parcel.writeList(items)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    /**
     * Creates list of [DetailItem]'s from the input bytes.
     * @param bytes A byte array containing serialized list of detail items (or null).
     * @return A list of detail items (or null); an empty list if the bytes can't be read.
     */
    @Suppress("UNCHECKED_CAST")
    fun deserialize(bytes: ByteArray?): List<DetailItem>? {
        if (bytes == null) return null

        // Any exception while reading gives an empty list, so unreadable bytes and a stored empty
        // list look the same to the caller.
        return try {
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data, so it is reset before
            // reading.
            parcel.setDataPosition(0)

            // The class loader is needed to recreate the items. The cast is unchecked and is not
            // verified per element.
            val addresses = parcel.readArrayList(DetailItem::class.java.classLoader) as List<DetailItem>
            parcel.recycle()
            addresses
        } catch (ex: Exception) {
            emptyList()
        }
    }
}
