/*
 * Builds GetTaxiHomePresenter from injected dependencies, supplying the private ScreenFactory as
 * its GetTaxiHomeStrings, so the presenter stays unaware of concrete destination classes.
 */
package com.zenberel.delivery.ui.gett.home

import app.courier.LocationProvider
import app.factory.OrderListState
import app.fragment.factory.PresenterProvider
import app.region.RegionProvider
import help.HelpScreen
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.gett.tabs.GetTaxiTabsScreen
import com.zenberel.delivery.ui.messages.MessagesScreen
import com.zenberel.delivery.ui.orders.OrderDetailsDestination
import com.zenberel.delivery.ui.profile.root.ProfileRootScreens
import courier.CourierRepository
import navigation.Router
import heatmap.HeatMapProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.events.HelpEvents

class GetTaxiHomePresenterProvider : PresenterProvider<GetTaxiHomeFragment>() {
    fun createPresenter(
        manager: AuthorizationManager,
        heatMapProvider: HeatMapProvider,
        router: Router,
        locationProvider: LocationProvider,
        regionProviderContract: RegionProvider,
        strings: StringResources,
        courierProviderContract: CourierRepository,
        orderListItemsProvider: OrderListState
    ): GetTaxiHomePresenter {
        // A new ScreenFactory is created for each presenter; the other arguments are passed
        // through unchanged in constructor order.
        return GetTaxiHomePresenter(manager, heatMapProvider, ScreenFactory(), router, locationProvider, regionProviderContract, strings, courierProviderContract, orderListItemsProvider)
    }

    /**
     * Maps each presenter navigation request to a concrete destination: help opened from orders
     * with the default type, messages, order details for a given id, the tabs screen and the
     * profile root, with new objects built on every call.
     */
    private class ScreenFactory : GetTaxiHomeStrings {
        override fun getOrderStrings() = HelpScreen(HelpEvents.Source.ORDERS, HelpType.DEFAULT)
        override fun getMapStrings() = MessagesScreen()
        override fun getStringByKey(id: String) = OrderDetailsDestination(id)
        override fun getErrorStrings() = GetTaxiTabsScreen()
        override fun getCourierStrings() = ProfileRootScreens.screenRequest()
    }
}
