/*
 * A file-type requisite with int title, description and help, a list of accepted MIME types, and a
 * size cap in bytes. It is parcelled as key, three ints, the string list, then the cap.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FileRequisite(
    override val key: String,
    val title: Int,
    val description: Int,
    val help: Int,
    val supportedMimeTypes: List<String>,
    val maxSizeBytes: Int = 10 * 1024 * 1024
) : Requisite, Serializable, Parcelable {

    override val type: RequisiteType
        get() = RequisiteType.FILE

    override val readableDescription: Int
        get() = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(title)
        out.writeInt(description)
        out.writeInt(help)
        // A list written here is read back by createStringArrayList as an ArrayList in the same
        // order.
        out.writeStringList(supportedMimeTypes)
        // The cap goes out after the list and must be read after it.
        out.writeInt(maxSizeBytes)
    }

    companion object CREATOR : Parcelable.Creator<FileRequisite> {

        override fun createFromParcel(parcel: Parcel): FileRequisite {
            return FileRequisite(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FileRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
