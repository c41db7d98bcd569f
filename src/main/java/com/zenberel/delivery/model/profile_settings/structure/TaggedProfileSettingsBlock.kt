/*
 * A profile settings block that carries only a tag and no requisite. Being a data class, it
 * compares equal by tag. It parcels just that tag, which TaggedBlockCreator reads back.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable

data class TaggedProfileSettingsBlock(override val tag: String) : ProfileSettingsBlock, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaggedProfileSettingsBlock> = TaggedBlockCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
    }
}
