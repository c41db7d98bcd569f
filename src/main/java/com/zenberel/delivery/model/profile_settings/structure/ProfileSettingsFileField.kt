/*
 * Wraps a FileRequisite as a profile settings block whose tag is always the requisite's key. Only
 * the requisite is parcelled, and FileFieldCreator reads it back.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.Serializable

class ProfileSettingsFileField(
    val requisite: FileRequisite
) : ProfileSettingsBlock, Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsFileField> = FileFieldCreator()
    }

    /**
     * Derived rather than stored, so the tag needs no space in the parcel and cannot diverge from
     * the key.
     */
    override val tag: String
        get() = requisite.key

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        requisite.writeToParcel(dest, flags)
    }
}
