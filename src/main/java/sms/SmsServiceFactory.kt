/*
 * Builds an SmsDispatcher whose SmsApi comes from the given ApiBuilder with ApiType.NEW_2_x, using
 * the caller's clock and config repository.
 */
package sms

import app.api.request.SmsApi
import app.network.ApiBuilder
import appconfig.AppConfigRepository
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType

class SmsServiceFactory {
    fun create(
        builder: ApiBuilder,
        clock: TimeProvider,
        appConfigProvider: AppConfigRepository
    ): SmsDispatcher {
        // Each call yields a new dispatcher whose record of sent codes starts empty.
        return SmsDispatcher(
            api = builder.createApi(SmsApi::class.java, ApiType.NEW_2_x),
            clock = clock,
            appConfigProvider = appConfigProvider
        )
    }
}
