/*
 * Builds a new WaitingPagePresenter from the given string resources on each call.
 */
package app.waitingpage3

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources

class WaitingPagePresenterProvider : FragmentBase<WaitingForApprovalFragment>() {
    fun providePresenter(strings: StringResources): WaitingPagePresenter {
        return WaitingPagePresenter(strings)
    }
}
