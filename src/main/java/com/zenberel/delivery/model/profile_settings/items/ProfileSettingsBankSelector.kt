/*
 * Parcelable, serializable block wrapping one options-list requisite; its tag is bank_details,
 * identical to the Russian bank details block.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsBankSelector(val requisite: OptionsListRequisite) : ProfileSettingsBlock, Serializable {
    override val tag: String
        get() = "bank_details"
}
