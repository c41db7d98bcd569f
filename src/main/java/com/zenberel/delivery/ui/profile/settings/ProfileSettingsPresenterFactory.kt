/*
 * Builds a ProfileSettingsPresenter for ProfileSettingsFragment from injected dependencies,
 * binding it to the courier who is logged in at creation. The parameters come in a different order
 * from the presenter's constructor, which this function rearranges.
 */
package com.zenberel.delivery.ui.profile.settings

import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import app.fragment.factory.FragmentBase
import navigator.NavigatorProvider
import app.region.RegionProvider
import ru.mibetec.base.resource.strings.StringResources

class ProfileSettingsPresenterFactory : FragmentBase<ProfileSettingsFragment>() {

    fun createPresenter(
        appConfigProvider: AppConfigRepository, manager: AuthorizationManager,
        profileSettingsProvider: ProfileSettingsRepository, regionProviderContract: RegionProvider,
        strings: StringResources,
        navigatorProviderContract: NavigatorProvider
    ): ProfileSettingsPresenter {
        // Needs a logged-in courier; a null currentCourier throws a NullPointerException here.
        val courierWrapper: CourierWrapper = manager.currentCourier!!
        return ProfileSettingsPresenter(
            appConfigProvider, navigatorProviderContract, profileSettingsProvider, regionProviderContract,
            strings, courierWrapper
        )
    }
}
