/*
 * A stateless settings block identified only by its fixed tag; it is Parcelable and Serializable,
 * and a parcelled copy is rebuilt as a new instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import java.io.Serializable

class ProfileSettingsHasBicycle : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag = "has_bicycle"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsHasBicycle> {
            // Consumes the single int that writeToParcel wrote, keeping the parcel aligned, then
            // ignores its value.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsHasBicycle()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsHasBicycle?>(size)
        }
    }
}
