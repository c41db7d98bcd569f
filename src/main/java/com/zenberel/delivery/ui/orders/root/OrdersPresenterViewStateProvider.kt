/*
 * Supplies Moxy with a new OrdersViewState whenever it asks for this presenter's view state.
 */
package com.zenberel.delivery.ui.orders.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrdersViewState()
    }
}
