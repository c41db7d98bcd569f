/*
 * A stateless settings block with the fixed tag vehicles; its parcel form is one int, which
 * CREATOR reads and drops before building a new instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsVehicles : ProfileSettingsBlock {
    override val tag = "vehicles"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The written value has no meaning on read; only the number of ints written must match
        // what CREATOR reads.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsVehicles> {
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsVehicles()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsVehicles?>(size)
        }
    }
}
