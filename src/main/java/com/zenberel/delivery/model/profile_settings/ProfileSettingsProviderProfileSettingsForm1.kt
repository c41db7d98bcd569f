/*
 * Predicate over a courier and the server and client configs that reports whether the courier's
 * Russian self-employed status is available; neither config is read.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

internal object ProfileSettingsProviderProfileSettingsForm1 : Function3<CourierWrapper, AppServerConfig, LocalAppConfig, Boolean> {

    override fun invoke(wrapper: CourierWrapper, appServerConfig: AppServerConfig, clientConfig: LocalAppConfig): Boolean {
        // A null status compares unequal to true, so it yields false.
        return wrapper.model.russianSelfEmployedStatus?.isSelfEmployedStatusAvailable() == true
    }

}
