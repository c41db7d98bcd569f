package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

internal object ProfileSettingsProviderProfileSettingsForm6 : Function3<CourierWrapper, AppServerConfig, LocalAppConfig, Boolean> {

    /**
     * Mirrors the courier's bank card integration flag; both config arguments are ignored here.
     */
    override fun invoke(user: CourierWrapper, appServerConfig: AppServerConfig, clientConfig: LocalAppConfig): Boolean {
        return user.model.isBankIntegrationEnabled
    }

}
