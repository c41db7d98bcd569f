/*
 * Creates a new RegistrationApprovedPresenter around the waiting-page provider passed in, once per
 * call.
 */
package app.registration.approved

import app.fragment.factory.FragmentBase
import app.waitingpage.WaitingPageProvider

class RegistrationApprovedPresenterFactory : FragmentBase<RegistrationApprovedFragment>() {

    fun createPresenter(waitingPageProvider: WaitingPageProvider): RegistrationApprovedPresenter {
        return RegistrationApprovedPresenter(waitingPageProvider)
    }
}
