/*
 * Builds the presenter for AvailableOrdersFragment, reading manager.currentCourier once at
 * creation, so the presenter keeps whichever courier wrapper, possibly null, was current at that
 * moment.
 */
package com.zenberel.delivery.ui.orders.available

import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import appconfig.AppConfigRepository
import app.fragment.factory.PresenterProvider
import app.factory.OrderListState
import ru.mibetec.base.resource.strings.StringResources

class AvailableOrdersPresenterFactory : PresenterProvider<AvailableOrdersFragment>() {

    fun create(appConfigProvider: AppConfigRepository,
               orderListItemsProvider: OrderListState,
               strings: StringResources,
               manager: AuthorizationManager,
               clock: TimeProvider
    ) = AvailableOrdersPresenter(appConfigProvider, orderListItemsProvider, strings, manager.currentCourier, clock)
}
