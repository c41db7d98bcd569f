package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

internal object ProfileSettingsProviderProfileSettingsForm8 : Function3<CourierWrapper, AppServerConfig, LocalAppConfig, Boolean> {

    /**
     * Needs the backpack section to be available, then either its public offer accepted or a non-null
     * backpack public offer URL.
     */
    override fun invoke(wrapper: CourierWrapper, appServiceConfig: AppServerConfig, clientConfig: LocalAppConfig): Boolean {
        return wrapper.model.isBackpackSectionAvailable && (wrapper.model.isBackpackPublicOfferAccepted || appServiceConfig.backpackPublicOfferUrl != null)
    }

}
