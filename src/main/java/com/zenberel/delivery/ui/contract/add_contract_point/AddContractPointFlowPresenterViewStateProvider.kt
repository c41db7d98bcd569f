/*
 * Supplies Moxy with a HideKeyboardViewState, which holds HideKeyboardView commands for this
 * presenter.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddContractPointFlowPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return HideKeyboardViewState()
    }
}
