/*
 * Parcelable text block whose tag comes from the caller, with a text resource id, a top margin
 * defaulting to zero and a style.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsDesctiptionText(override val tag: String, val textResId: Int, val topMargin: Int = 0, val style: Style = Style.REGULAR) : ProfileSettingsBlock {

    /**
     * Visual style choice; the constructor defaults to REGULAR.
     */
    enum class Style {
        REGULAR,
        SUBTITLE
    }
}
