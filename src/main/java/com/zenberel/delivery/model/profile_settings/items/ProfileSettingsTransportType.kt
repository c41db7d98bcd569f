/*
 * A settings block for choosing transport type, exposing the OptionsListRequisite from
 * CommonRequisites as requisite; the block keeps no fields beyond its tag, so writeToParcel and
 * CREATOR exchange one int whose value is ignored.
 */
package com.zenberel.delivery.model.profile_settings.items

import app.requisites.CommonRequisites

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite

class ProfileSettingsTransportType : ProfileSettingsBlock {
    override val tag = "transport_type"

    /**
     * Not stored: every read calls CommonRequisites.vehicleType again. It is not parcelled,
     * so a restored instance gets it from the same call.
     */
    val requisite: OptionsListRequisite
        get() = CommonRequisites.vehicleType

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsTransportType> {
            // Returns a new block whose requisite resolves through the same getter, so nothing
            // beyond the int needs restoring.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsTransportType()
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsTransportType?>(size)
        }
    }
}
