package com.zenberel.delivery.ui.profile.self_employed.complete

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SelfEmploymentCompletePresenter$$ViewStateProvider`() : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmploymentCompleteViewState()
}
