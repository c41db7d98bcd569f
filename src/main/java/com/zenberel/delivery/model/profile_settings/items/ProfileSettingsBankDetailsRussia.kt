/*
 * Parcelable, serializable bank details block; it reports the same tag as the bank selector block.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsBankDetailsRussia : ProfileSettingsBlock, Serializable {
    override val tag: String
        get() = "bank_details"
}
