/*
 * Wraps a BooleanRequisite as a profile settings block that can be parcelled and Java-serialized.
 * The tag defaults to the requisite's key but may be overridden. It is therefore parcelled after
 * the requisite, and BoolFieldCreator reads it back in that order.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import java.io.Serializable

class ProfileSettingsBoolField(
    val requisite: BooleanRequisite,
    override val tag: String = requisite.key
) : ProfileSettingsBlock, Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsBoolField> = BoolFieldCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        requisite.writeToParcel(dest, flags)
        dest.writeString(tag)
    }
}
