/*
 * Supplies Moxy with a fresh SelfEmployedFlowViewState for the flow presenter on each request.
 */
package com.zenberel.delivery.ui.profile.self_employed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SelfEmployedFlowPresenter$$ViewStateProvider`() : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SelfEmployedFlowViewState()
    }
}
