/*
 * A checkbox requisite holding an int title and an int description, with data-class equality. It
 * is parcelled as key, title, then description.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CheckboxRequisite(
    override val key: String,
    val title: Int,
    val description: Int
) : Requisite, Serializable, Parcelable {

    override val type: RequisiteType
        get() = RequisiteType.CHECKBOX

    /**
     * Only the title is shown as the readable description, and description is used elsewhere.
     */
    override val readableDescription: Int
        get() = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Keep this order in step with createFromParcel, because both ints are read back by
        // position alone.
        out.writeString(key)
        out.writeInt(title)
        out.writeInt(description)
    }

    companion object CREATOR : Parcelable.Creator<CheckboxRequisite> {

        override fun createFromParcel(parcel: Parcel): CheckboxRequisite {
            // Reads fields in write order, and the !! fails if the key was written as null.
            return CheckboxRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CheckboxRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
