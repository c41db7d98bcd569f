/*
 * Parcelable wrapper for one InfoPopupType, written as the enum constant's name and read back with
 * valueOf.
 */
package infopopup

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.info_popup.local.InfoPopupType

data class InfoPopup(
    val type: InfoPopupType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoPopup> = object : Parcelable.Creator<InfoPopup> {
            // A null string fails the !!, and a name that matches none of InfoPopupType's
            // constants makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): InfoPopup =
                InfoPopup(InfoPopupType.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<InfoPopup?> = arrayOfNulls(size)
        }
    }
}
