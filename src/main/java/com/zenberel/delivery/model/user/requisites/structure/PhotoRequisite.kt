/*
 * Describes a photo requisite whose title serves as its readable description. It also supplies the
 * camera settings of PhotoTypeContract: hints, mask colours and padding percentages, and an
 * optional preferred camera with a lock flag. It is packed into a Parcel as a flat sequence of
 * ints and strings. createFromParcel must consume that sequence in the identical order, so any new
 * field has to be added to both methods at the same position.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.ui.camera.CameraType
import com.zenberel.delivery.ui.camera.PhotoTypeContract

import java.io.Serializable

data class PhotoRequisite(override val key: String,
                          val title: Int,
                          val description: Int,
                          override val previewHint: Int = 0,
                          override val confirmationHint: Int,
                          val isGalleryAllowed: Boolean,
                          override val previewMaskBackground: Int = 0,
                          override val previewMaskForeground: Int = 0,
                          override val maskPaddingSidePercent: Int = 0,
                          override val maskPaddingTopPercent: Int = 0,
                          override val preferredCamera: CameraType? = null,
                          override val isCameraLockedToPreferred: Boolean = false) : Requisite, PhotoTypeContract, Serializable, Parcelable {
    override val readableDescription: Int
        get() = title
    override val type: RequisiteType
        get() = RequisiteType.PHOTO

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(title)
        dest.writeInt(description)
        dest.writeInt(previewHint)
        dest.writeInt(confirmationHint)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as
        // readInt() != 0.
        dest.writeInt(if (isGalleryAllowed) 1 else 0)
        dest.writeInt(previewMaskBackground)
        dest.writeInt(previewMaskForeground)
        dest.writeInt(maskPaddingSidePercent)
        dest.writeInt(maskPaddingTopPercent)
        // A presence int comes before the optional camera name. For a null camera only 0 is
        // written, so the reader sees 0, skips the string read, and the next int it takes is the
        // lock flag.
        if (preferredCamera == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(preferredCamera.name)
        }
        dest.writeInt(if (isCameraLockedToPreferred) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhotoRequisite> {
        override fun createFromParcel(parcel: Parcel): PhotoRequisite {
            // Reads mirror writeToParcel field for field. CameraType.valueOf turns the stored enum
            // name back into a constant and throws if the name matches no CameraType entry.
            return PhotoRequisite(parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt() != 0,
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    if (parcel.readInt() == 0) null else CameraType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PhotoRequisite?> {
            return arrayOfNulls(size)
        }
    }
}
