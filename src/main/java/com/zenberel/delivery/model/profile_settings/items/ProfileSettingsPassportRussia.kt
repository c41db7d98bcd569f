/*
 * A stateless, Serializable settings block known only by its fixed passport tag; parcelling
 * carries no data, and each unparcel yields a new instance.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import java.io.Serializable

class ProfileSettingsPassportRussia : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag = "passport"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsPassportRussia> {
            // Reads back the one int writeToParcel wrote, so reads and writes stay matched; the
            // value is discarded.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsPassportRussia()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsPassportRussia?>(size)
        }
    }
}
