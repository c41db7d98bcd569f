/*
 * A stateless, Serializable settings block identified only by its fixed tag; its parcel form is a
 * single int, and each restore builds a new instance rather than reusing one.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import java.io.Serializable

class ProfileSettingsSberbankCodRussia : ProfileSettingsBlock, Serializable, Parcelable {
    override val tag = "sberbank_cod"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsSberbankCodRussia> {
            // Reads that one int so the parcel position matches the write, then ignores it.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsSberbankCodRussia()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsSberbankCodRussia?>(size)
        }
    }
}
