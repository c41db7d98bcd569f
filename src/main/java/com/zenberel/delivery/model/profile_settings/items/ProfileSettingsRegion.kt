/*
 * A settings block for the region, with the fixed tag region and no state; it declares no
 * Parcelable itself, so these overrides implement it through ProfileSettingsBlock.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsRegion : ProfileSettingsBlock {
    override val tag = "region"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsRegion> {
            // Consumes the int written above, then builds a fresh block.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsRegion()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsRegion?>(size)
        }
    }
}
