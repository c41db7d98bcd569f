/*
 * Builds a WaitingPagePresenter from the provider and the manager's current courier wrapper, which
 * must be non-null or the !! throws a NullPointerException.
 */
package app.waitingpage2

import app.fragment.factory.FragmentBase
import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.AuthorizationManager

class WaitingPagePresenterFactory : FragmentBase<WaitingPageFragment>() {

    fun createPresenter(
        manager: AuthorizationManager,
        provider: WaitingPageProvider
    ): WaitingPagePresenter {
        return WaitingPagePresenter(
            provider,
            manager.currentCourierWrapper!!
        )
    }
}
