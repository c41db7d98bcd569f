/*
 * Rebuilds a ProfileSettingsFileField from a parcel by passing it to FileRequisite.CREATOR.
 * Nothing else is read, since writeToParcel writes only the requisite and the tag comes from its
 * key.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite

class FileFieldCreator : Parcelable.Creator<ProfileSettingsFileField> {
    override fun createFromParcel(source: Parcel): ProfileSettingsFileField =
        ProfileSettingsFileField(
                FileRequisite.CREATOR.createFromParcel(source)
        )

    override fun newArray(size: Int): Array<ProfileSettingsFileField?> = arrayOfNulls(size)
}
