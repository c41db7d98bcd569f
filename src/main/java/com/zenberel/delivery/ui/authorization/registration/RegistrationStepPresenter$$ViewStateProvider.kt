package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy resolves this provider by name to create RegistrationActionButtonViewState for the step presenter.
 */
class `RegistrationStepPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationActionButtonViewState()
    }
}
