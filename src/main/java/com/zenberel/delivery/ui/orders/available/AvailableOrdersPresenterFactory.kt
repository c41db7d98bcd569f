package com.zenberel.delivery.ui.orders.available

import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import appconfig.AppConfigRepository
import orderfilter3.FragmentModule
import orderlist.OrderListItemsProvider
import ru.mibetec.base.resource.strings.StringResources

class AvailableOrdersPresenterFactory : FragmentModule<AvailableOrdersFragment>() {

    /**
     * The courier is read once, when the presenter is created, and may be null. Later changes to
     * the current courier are not seen by this presenter.
     */
    fun create(appConfigProvider: AppConfigRepository,
               orderListItemsProvider: OrderListItemsProvider,
               strings: StringResources,
               manager: AuthorizationManager,
               clock: TimeProvider
    ) = AvailableOrdersPresenter(appConfigProvider, orderListItemsProvider, strings, manager.currentCourier, clock)
}
