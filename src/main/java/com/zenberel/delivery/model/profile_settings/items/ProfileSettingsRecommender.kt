/*
 * A settings block for one recommender slot, tagged from its index (for example, 2 gives
 * recommender_2); the index is its only state and its only parcelled value.
 */
package com.zenberel.delivery.model.profile_settings.items

import android.os.Parcel
import android.os.Parcelable

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

class ProfileSettingsRecommender(val index: Int) : ProfileSettingsBlock {
    override val tag = "recommender_$index"

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSettingsRecommender> {
            // The int read is the index, so the rebuilt block gets the same tag.
            override fun createFromParcel(`in`: Parcel) = `in`.readInt().let {
                ProfileSettingsRecommender(it)
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileSettingsRecommender?>(size)
        }
    }
}
