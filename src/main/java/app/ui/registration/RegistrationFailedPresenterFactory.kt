/*
 * Builds a RegistrationFailedPresenter from the given WaitingPageProvider and returns a new
 * instance on each call.
 */
package app.ui.registration

import app.fragment.factory.FragmentBase
import app.waitingpage.WaitingPageProvider

class RegistrationFailedPresenterFactory : FragmentBase<RegistrationFailedFragment>() {
    fun createPresenter(waitingPageProvider: WaitingPageProvider) = RegistrationFailedPresenter(waitingPageProvider)
}
