/*
 * Supplies Moxy with view state for ProfileFlowPresenter, creating a new ProfileFlowViewState on
 * every call.
 */
package com.zenberel.delivery.ui.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileFlowPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileFlowViewState()
    }
}
