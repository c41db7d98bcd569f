/*
 * Parcelable, serializable profile settings address block that carries only a constant tag string.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsAddressRussia : ProfileSettingsBlock, Serializable {
    override val tag: String
        get() = "resedential_address"
}
