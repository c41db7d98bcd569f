/*
 * Maps each order page request to a navigation target. Four methods return new screen objects
 * built with no arguments, one wraps OrdersFragment in a FragmentScreen, and one builds an order
 * details destination from an id. No state is kept between calls, so every call yields a new
 * instance.
 */
package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.gett.home.GetTaxiHomeScreen
import com.zenberel.delivery.ui.gett.tabs.GetTaxiTabsScreen
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageSource
import com.zenberel.delivery.ui.orders.OrderDetailsDestination
import com.zenberel.delivery.ui.orders.root.OrdersFragment
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxScreen
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormFragmentFactory

class OrdersScreenFactory : OrderPageSource {
    override fun getActiveOrders(): GetTaxiTabsScreen {
        return GetTaxiTabsScreen()
    }

    override fun getCompletedOrders(): GoodsAndServicesTaxScreen {
        return GoodsAndServicesTaxScreen()
    }

    override fun getOrdersForPage(page: OrderPage?): FragmentScreen {
        // The fragment is created lazily inside the FragmentScreen, only when the navigator asks
        // for it.
        return FragmentScreen {
            // A null page selects the no-argument newInstance; any other page is passed to
            // OrdersFragment unchanged.
            when (page) {
                null -> OrdersFragment.newInstance()
                else -> OrdersFragment.newInstance(page)
            }
        }
    }

    override fun getOrderById(id: String): OrderDetailsDestination {
        // The id is passed as it is, and an empty id is not rejected here.
        return OrderDetailsDestination(id)
    }

    override fun refreshOrders(): GoodsAndServicesTaxFormFragmentFactory {
        return GoodsAndServicesTaxFormFragmentFactory()
    }

    override fun getAllOrders(): GetTaxiHomeScreen {
        return GetTaxiHomeScreen()
    }
}
