/*
 * A settings block linking to an instruction of a KnownInstructionType, with a caller-supplied tag
 * and two Int values; CREATOR reads the fields in writeToParcel's order: tag, alertTitle, text,
 * type name.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import ru.mibetec.model.appconfig.server.local.KnownInstructionType

/**
 * Ссылка на инструкцию
 */
class ProfileSettingsInstructionLink(
    override val tag: String,
    val alertTitle: Int,
    val text: Int,
    val type: KnownInstructionType,
) : ProfileSettingsBlock {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeInt(alertTitle)
        out.writeInt(text)
        // The type is stored by enum name; on read, valueOf throws if the name matches no
        // constant.
        out.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsInstructionLink> {
            // The !! on each string makes a null tag or type name fail here with an exception.
            override fun createFromParcel(parcel: Parcel): ProfileSettingsInstructionLink =
                ProfileSettingsInstructionLink(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    KnownInstructionType.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<ProfileSettingsInstructionLink?> = arrayOfNulls(size)
        }
    }
}
