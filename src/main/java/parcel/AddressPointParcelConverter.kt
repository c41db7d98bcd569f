package parcel

import android.os.Parcel
import ru.mibetec.model.order_batch.local.AddressPoint

/**
 * Used to convert lists of [AddressPoint] to parcels.
 */
class AddressPointParcelConverter {

    /**
     * Converts list of [AddressPoint]'s to bytes.
     * @param addresses An list to be converted. May be null.
     * @return A byte array containing the list (or null).
     */
    fun serialize(addresses: List<AddressPoint>?): ByteArray? {
        // Null stays null, while an empty list still produces bytes.
        if (addresses == null) return null

        val parcel = Parcel.obtain()
        parcel.writeList(addresses)
        val bytes = parcel.marshall()
        // The parcel goes back to the pool and must not be used again. The byte array was already
        // taken out.
        parcel.recycle()
        return bytes
    }

    /**
     * Creates list of [AddressPoint]'s from the input bytes.
     * @param bytes A byte array containing serialized list of address points (or null).
     * @return A list of address points (or null).
     */
    @Suppress("UNCHECKED_CAST")
    fun deserialize(bytes: ByteArray?): List<AddressPoint>? {
        if (bytes == null) return null
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so it is reset before reading.
        parcel.setDataPosition(0)

        // The class loader is needed to recreate the items. The cast is unchecked, and any read
        // error propagates to the caller.
        val addresses = parcel.readArrayList(AddressPoint::class.java.classLoader) as List<AddressPoint>
        parcel.recycle()
        return addresses
    }
}
