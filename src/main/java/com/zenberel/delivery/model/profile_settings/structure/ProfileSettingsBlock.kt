package com.zenberel.delivery.model.profile_settings.structure

import android.os.Parcelable

/**
 * One block of a profile settings section; the tag names what the block edits.
 */
interface ProfileSettingsBlock : Parcelable {
    val tag: String
}
