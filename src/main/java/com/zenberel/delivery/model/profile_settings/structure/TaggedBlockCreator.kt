/*
 * Rebuilds a TaggedProfileSettingsBlock from a parcel by reading back its single tag string. A
 * null string throws.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable

class TaggedBlockCreator : Parcelable.Creator<TaggedProfileSettingsBlock> {
    override fun createFromParcel(source: Parcel): TaggedProfileSettingsBlock =
        TaggedProfileSettingsBlock(source.readString()!!)

    override fun newArray(size: Int): Array<TaggedProfileSettingsBlock?> = arrayOfNulls(size)
}
