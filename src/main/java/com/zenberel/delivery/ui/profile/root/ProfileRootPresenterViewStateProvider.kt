package com.zenberel.delivery.ui.profile.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name.
class `ProfileRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on each call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileRootViewState()
    }
}
