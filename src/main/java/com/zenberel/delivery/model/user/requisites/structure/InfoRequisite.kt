/*
 * Describes a requisite identified only by its key: it reports the TEXT type and a zero readable
 * description. It can be passed between components through Java serialization or through an
 * Android Parcel that holds just the key string.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class InfoRequisite(override val key: String) : Requisite, Serializable, Parcelable {

    override val readableDescription: Int
        get() = 0

    override val type: RequisiteType
        get() = RequisiteType.TEXT

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InfoRequisite> {
        override fun createFromParcel(parcel: Parcel): InfoRequisite {
            // Rebuilds the object from the single string written by writeToParcel; the non-null
            // assertion holds because key is never null when written.
            return InfoRequisite(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InfoRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
