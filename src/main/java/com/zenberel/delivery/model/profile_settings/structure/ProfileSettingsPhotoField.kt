/*
 * Wraps a PhotoRequisite as a profile settings block whose tag is the requisite's key, with a flag
 * defaulting to false. The requisite and then the flag are parcelled for PhotoFieldCreator to read
 * in that order.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import java.io.Serializable

class ProfileSettingsPhotoField(
    val requisite: PhotoRequisite,
    val isHiddenWhenNotEditable: Boolean = false
) : ProfileSettingsBlock, Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsPhotoField> = PhotoFieldCreator()
    }

    override val tag: String
        get() = requisite.key

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        requisite.writeToParcel(dest, flags)
        // The flag is written as 1 or 0 because the parcel stores it as an int.
        dest.writeInt(if (isHiddenWhenNotEditable) 1 else 0)
    }
}
