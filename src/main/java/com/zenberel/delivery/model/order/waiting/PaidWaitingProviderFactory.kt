/*
 * Builds the paid-waiting WaitingService. It takes its interruption storage from the database's
 * PaidWaitingDao and runs its order scans on the second IO scheduler from Schedulers. Callers
 * supply the config, clock, push handler and order list state.
 */
package com.zenberel.delivery.model.order.waiting

import appconfig.AppConfigRepository
import app.core.Schedulers
import app.db.dao.Database2
import app.factory.OrderListState
import clock.TimeProvider
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract

internal class PaidWaitingProviderFactory {
    fun create(appConfigProvider: AppConfigRepository,
               clock: TimeProvider,
               database: Database2,
               globalPushHandlerContract: GlobalPushHandlerContract,
               orderListItemsProvider: OrderListState): WaitingService {
        return PaidWaitingProvider(appConfigProvider,
                                   clock,
                                   database.getDao(PaidWaitingDao::class.java),
                                   globalPushHandlerContract,
                                   orderListItemsProvider,
                                   Schedulers.getSecondIoScheduler())
    }
}
