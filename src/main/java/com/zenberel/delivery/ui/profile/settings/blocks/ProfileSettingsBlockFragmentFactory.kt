/*
 * Turns each profile settings block model into the fragment that renders it, passing the container
 * id through unchanged. The when tests the block's runtime type with is, branch by branch in the
 * order written. A block that matches more than one listed type therefore gets the fragment of the
 * first matching branch. A subtype placed below its supertype would never be reached. Some
 * fragments are built through create and others through newInstance, so each branch follows its
 * own fragment's companion. Any block type without a branch reaches else and throws, so a new
 * block model needs its own line here before it can be shown.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField

/**
 * Holds no state; every call to createFragment builds a new fragment, and nothing here adds it to
 * a fragment manager.
 */
object ProfileSettingsBlockFragmentFactory {

    /**
     * The return type is a star-projected ProfileSettingsBlockFragment, so each branch can return
     * a fragment typed to its own block class. The else branch puts the block's simple class name
     * into the IllegalArgumentException message.
     */
    fun createFragment(containerId: Int, block: ProfileSettingsBlock): ProfileSettingsBlockFragment<*> {
        return when (block) {
            is ProfileSettingsDefaultNavigator -> ProfileSettingsDefaultNavigatorFragment.create(containerId, block)
            is ProfileSettingsTextField -> ProfileSettingsCityFragment.newInstance(containerId, block)
            is ProfileSettingsBoolField -> ProfileSettingsContactsFragment.newInstance(containerId, block)
            is ProfileSettingsPhotoField -> ProfileSettingsPhotoFieldFragment.newInstance(containerId, block)
            is ProfileSettingsFullNameField -> ProfileSettingsFullNameFieldFragment.newInstance(containerId, block)
            is ProfileSettingsTransportType -> ProfileSettingsTransportTypeFragment.newInstance(containerId, block)
            is ProfileSettingsVehicles -> ProfileSettingsDocumentsFragment.newInstance(containerId, block)
            is ProfileSettingsBankDetailsRussia -> ProfileSettingsBankDetailsRussiaFragment.create(containerId, block)
            is ProfileSettingsBankSelector -> ProfileSettingsBankSelectorFragment.create(containerId, block)
            is ProfileSettingsRegion -> RegionBlockFragment.newInstance(containerId, block)
            is ProfileSettingsDesctiptionText -> ProfileSettingsDescriptionFragment.newInstance(containerId, block)
            is ProfileSettingsRecommender -> ProfileSettingsRecommenderFragment.newInstance(containerId, block)
            is ProfileSettingsPassportRussia -> ProfileSettingsPassportRussiaFragment.newInstance(containerId, block)
            is ProfileSettingsInstructionLink -> ProfileSettingsInstructionLinkFragment.newInstance(containerId, block)
            is ProfileSettingsAddressRussia -> ProfileSettingsAddressRussiaFragment.newInstance(containerId, block)
            is ProfileSettingsSberbankCodRussia -> ProfileSettingsSberbankCodRussiaFragment.newInstance(containerId, block)
            is ProfileSettingsBankCard -> BankCardBlockFragment.newInstance(containerId, block)
            is ProfileSettingsFileField -> ProfileSettingsFileFieldFragment.newInstance(containerId, block)
            is ProfileSettingsDateField -> ProfileSettingsNotificationsFragment.newInstance(containerId, block)
            is ProfileSettingsHasBicycle -> ProfileSettingsHeaderFragment.newInstance(containerId, block)
            is ProfileSettingsBackpackBlock -> ProfileSettingsBackpackFragment.create(containerId, block)
            is ProfileSettingsSelfEmploymentBlock -> ProfileSettingsSelfEmploymentFragment.newInstance(containerId, block)
            is ProfileSettingsDriversLicenseRussia -> ProfileSettingsDriversLicenseRussiaFragment.newInstance(containerId, block)
            else -> throw IllegalArgumentException("Unknown block type: ${block.javaClass.simpleName}")
        }
    }
}
