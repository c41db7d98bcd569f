/*
 * Parcelable profile settings block for the backpack section, carrying only its tag.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsBackpackBlock : ProfileSettingsBlock {
    /**
     * Left out of the parcel because the initializer restores the same constant on every instance.
     */
    @IgnoredOnParcel
    override val tag: String = "backpack"
}
