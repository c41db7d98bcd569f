/*
 * A checkbox-type requisite with an int title and a boolean default. It is both Serializable and
 * Parcelable, and its parcel layout is key, title, then default.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class BooleanRequisite(
    override val key: String,
    val title: Int,
    val default: Boolean = false
) : Requisite, Serializable, Parcelable {

    override val type: RequisiteType
        get() = RequisiteType.CHECKBOX

    override val readableDescription: Int
        get() = title

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, or the fields get swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(title)
        // A Parcel has no boolean field here, so true goes out as 1 and false as 0.
        out.writeInt(if (default) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BooleanRequisite> {

        override fun createFromParcel(parcel: Parcel): BooleanRequisite {
            // Any nonzero int reads back as true, and a null key makes the !! throw.
            return BooleanRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
