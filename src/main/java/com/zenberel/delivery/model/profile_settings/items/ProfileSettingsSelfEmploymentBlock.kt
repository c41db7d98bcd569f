/*
 * A stateless settings block tagged self-employed; it relies on ProfileSettingsBlock for
 * Parcelable and writes one int that CREATOR reads back and discards.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsSelfEmploymentBlock : ProfileSettingsBlock {
    override val tag = "self-employed"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads exactly one int, so any change here must be mirrored there.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsSelfEmploymentBlock> {
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsSelfEmploymentBlock()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsSelfEmploymentBlock?>(size)
        }
    }
}
