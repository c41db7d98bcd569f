/*
 * Parcelable profile settings block for the Russian driving license, carrying only a constant tag.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsDriversLicenseRussia : ProfileSettingsBlock {
    override val tag: String
        get() = "driving_license"
}
