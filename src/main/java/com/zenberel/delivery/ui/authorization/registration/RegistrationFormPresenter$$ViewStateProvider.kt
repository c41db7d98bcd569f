/*
 * Supplies Moxy with a new RegistrationViewState on every request for the registration form
 * presenter's view state.
 */
package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationViewState()
    }
}
