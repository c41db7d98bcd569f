/*
 * Builds a CodPaymentProvider from app-wide services. It creates the DetailsRequest API client,
 * takes the client config from AppConfigRepository and the CodPaymentDao from Database2, and
 * passes the other arguments through unchanged. The factory holds no state, so each call runs
 * createApi again.
 */
package com.zenberel.delivery.model.cod

import android.content.Context
import app.db.dao.Database2
import app.network.ApiBuilder
import app.request.DetailsRequest
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import deviceinfo.DeviceInfoContract
import ru.mibetec.base.model.network.ApiType

class CodPaymentProviderFactory {

    fun createCodPaymentProvider(builder: ApiBuilder,
                                 clock: TimeProvider,
                                 appConfigProviderContract: AppConfigRepository,
                                 globalPushHandler: GlobalPushHandlerContract,
                                 deviceInfoProviderContract: DeviceInfoContract,
                                 database: Database2,
                                 manager: AuthorizationManager,
                                 context: Context): CodPaymentProvider {
        // clientConfig is read once here, so the provider keeps the config object returned at this
        // moment. Arguments are positional and must follow the provider's constructor order.
        return CodPaymentProvider(
            appConfigProviderContract.clientConfig,
            clock,
            builder.createApi(DetailsRequest::class.java, ApiType.NEW_2_x, tag = "CodPaymentApi"),
            globalPushHandler,
            deviceInfoProviderContract,
            database.getDao(CodPaymentDao::class.java),
            manager,
            context
        )
    }
}
