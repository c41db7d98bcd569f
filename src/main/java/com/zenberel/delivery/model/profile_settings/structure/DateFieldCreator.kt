/*
 * Rebuilds a ProfileSettingsDateField from a parcel by passing it to DateRequisite.CREATOR. This
 * matches writeToParcel, which writes only the requisite, because the tag is derived from the
 * requisite's key.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite

class DateFieldCreator : Parcelable.Creator<ProfileSettingsDateField> {
    override fun createFromParcel(source: Parcel): ProfileSettingsDateField =
        ProfileSettingsDateField(
                DateRequisite.CREATOR.createFromParcel(source)
        )

    override fun newArray(size: Int): Array<ProfileSettingsDateField?> = arrayOfNulls(size)
}
