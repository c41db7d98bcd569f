/*
 * Builds GetTaxiTabsPresenter from the given router, order-list state and strings.
 * HelpScreenFactory supplies the help destination as the presenter's GetTaxiTabsDependencies.
 */
package com.zenberel.delivery.ui.gett.tabs

import com.zenberel.delivery.model.AuthorizationManager
import help.HelpScreen
import com.github.terrakok.cicerone.Router
import app.factory.OrderListState
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.events.HelpEvents

class GetTaxiTabsPresenterFactory : PresenterProvider<GetTaxiTabsFragment>() {
    fun create(
        manager: AuthorizationManager,
        router: Router,
        orderListItemsProvider: OrderListState,
        strings: StringResources
    ) =
        GetTaxiTabsPresenter(
            router,
            HelpScreenFactory(),
            orderListItemsProvider,
            strings
        )

    class HelpScreenFactory : GetTaxiTabsDependencies {
        // Each call builds a new HelpScreen tagged with the ORDERS source.
        override fun getRouter(): HelpScreen = HelpScreen(HelpEvents.Source.ORDERS)
    }
}
