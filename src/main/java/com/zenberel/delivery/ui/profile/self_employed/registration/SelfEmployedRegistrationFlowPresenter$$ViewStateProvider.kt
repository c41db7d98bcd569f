package com.zenberel.delivery.ui.profile.self_employed.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SelfEmployedRegistrationFlowPresenter$$ViewStateProvider`() : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedRegistrationEmptyViewState()
}
