/*
 * Gives Moxy a new RegistrationV2ViewState as the view state that the registration flow
 * presenter's view commands go through.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationV2FlowPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        RegistrationV2ViewState()
}
