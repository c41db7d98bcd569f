/*
 * Rebuilds a ProfileSettingsBoolField from a parcel in the order its writeToParcel wrote it: first
 * the BooleanRequisite's own data, then the tag string.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite

class BoolFieldCreator : Parcelable.Creator<ProfileSettingsBoolField> {
    /**
     * The tag is read separately because it may differ from the requisite's key, and `!!` throws
     * if that string is null.
     */
    override fun createFromParcel(source: Parcel): ProfileSettingsBoolField =
        ProfileSettingsBoolField(
                BooleanRequisite.CREATOR.createFromParcel(source),
                source.readString()!!
        )

    override fun newArray(size: Int): Array<ProfileSettingsBoolField?> = arrayOfNulls(size)
}
