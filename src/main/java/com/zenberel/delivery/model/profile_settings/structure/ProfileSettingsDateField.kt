/*
 * Wraps a DateRequisite as a profile settings block whose tag is always the requisite's key. Only
 * the requisite is parcelled, and DateFieldCreator reads it back.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import java.io.Serializable

class ProfileSettingsDateField(
    val requisite: DateRequisite
) : ProfileSettingsBlock, Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsDateField> = DateFieldCreator()
    }

    /**
     * Computed on every access, so the tag always follows the requisite's current key.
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
