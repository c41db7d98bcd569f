/*
 * Rebuilds a ProfileSettingsPhotoField from a parcel. It reads the PhotoRequisite first, then the
 * hidden flag, in the order writeToParcel writes them.
 */
package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite

class PhotoFieldCreator : Parcelable.Creator<ProfileSettingsPhotoField> {
    /**
     * Any nonzero int reads back as true, mirroring the 1 or 0 that writeToParcel writes.
     */
    override fun createFromParcel(source: Parcel): ProfileSettingsPhotoField =
        ProfileSettingsPhotoField(
                PhotoRequisite.CREATOR.createFromParcel(source),
                source.readInt() != 0
        )

    override fun newArray(size: Int): Array<ProfileSettingsPhotoField?> = arrayOfNulls(size)
}
