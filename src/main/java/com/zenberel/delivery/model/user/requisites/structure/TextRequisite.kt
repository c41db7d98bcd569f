/*
 * Describes a text-entry requisite: a key, a hint that also serves as its readable description, an
 * input type defaulting to plain text, and an optional mask and digits string. It can be
 * serialized or parcelled, and the parcel layout is the same five fields written and read in one
 * fixed order.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import android.text.InputType

import java.io.Serializable

data class TextRequisite(
        override val key: String,
        val hint: Int,
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val mask: String? = null,
        val digits: String? = null
) : Requisite, Serializable, Parcelable {

    override val readableDescription: Int
        get() = hint

    /**
     * Reports the same TEXT type as InfoRequisite, so callers cannot tell the two classes apart by
     * type alone.
     */
    override val type: RequisiteType
        get() = RequisiteType.TEXT

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(hint)
        dest.writeInt(inputType)
        // mask and digits may be null; Parcel.writeString accepts null, and readString returns
        // null for it on the way back.
        dest.writeString(mask)
        dest.writeString(digits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TextRequisite> {
        override fun createFromParcel(parcel: Parcel): TextRequisite {
            // Reads key, hint, inputType, mask and digits in that order, matching writeToParcel;
            // only the key is asserted non-null.
            return TextRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TextRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
