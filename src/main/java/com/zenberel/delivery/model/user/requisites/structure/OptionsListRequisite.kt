/*
 * Describes a requisite whose value is picked from a list of options; its title Int doubles as the
 * readable description. A Parcel round trip writes the key and then the title, and
 * createFromParcel must read them back in exactly that order.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OptionsListRequisite(override val key: String,
                                val title: Int) : Requisite, Serializable, Parcelable {
    override val readableDescription: Int
        get() = title
    override val type: RequisiteType
        get() = RequisiteType.OPTIONS_LIST

    /**
     * Field order here is the parcel format: key string first, then the title Int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OptionsListRequisite> {
        override fun createFromParcel(parcel: Parcel): OptionsListRequisite {
            // Arguments are read in the same order writeToParcel wrote them; swapping them would
            // put the title's bytes into the key read.
            return OptionsListRequisite(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<OptionsListRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
