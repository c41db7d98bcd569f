/*
 * A date-type requisite with an int hint, flags that allow past or future dates, and an optional
 * Period as the initial offset. It is parcelled as key, hint, both flags as ints, then the offset
 * as a Serializable.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.joda.time.Period

class DateRequisite(
    override val key: String,
    val hint: Int,
    val isPastAllowed: Boolean = true,
    val isFutureAllowed: Boolean = true,
    val initialOffset: Period? = null
) : Requisite, Serializable, Parcelable {

    override val type: RequisiteType
        get() = RequisiteType.DATE

    override val readableDescription: Int
        get() = hint

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(hint)
        // Each flag is stored as 1 or 0 and read back with != 0, so the past flag must come before
        // the future flag.
        out.writeInt(if (isPastAllowed) 1 else 0)
        out.writeInt(if (isFutureAllowed) 1 else 0)
        // Written last because it is read last, and writeSerializable accepts null.
        out.writeSerializable(initialOffset)
    }

    companion object CREATOR : Parcelable.Creator<DateRequisite> {

        override fun createFromParcel(parcel: Parcel): DateRequisite {
            return DateRequisite(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as Period?
            )
        }

        override fun newArray(size: Int): Array<DateRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
