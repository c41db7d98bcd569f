/*
 * Predicate that is true when the courier has a non-blank sberbankCodLogin; the two config
 * arguments are not read.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

internal object ProfileSettingsProviderProfileSettingsForm9 : Function3<CourierWrapper, AppServerConfig, LocalAppConfig, Boolean> {

    override fun invoke(user: CourierWrapper, appServerConfig: AppServerConfig, clientConfig: LocalAppConfig): Boolean {
        // Null, empty and whitespace-only logins all give false.
        return !user.model.sberbankCodLogin.isNullOrBlank()
    }

}
