/*
 * Drives logout from the failed-registration page. A click asks the view to confirm, and logout
 * signs out with reason USER, then tells the view to open orders. Both calls need an attached
 * view.
 */
package app.ui.registration

import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import ru.mibetec.base.ui.base.BaseViewPresenter

class RegistrationFailedPresenter(private val waitingPageProvider: WaitingPageProvider) : BaseViewPresenter<Api>() {
    fun onLogoutClicked() {
        view!!.showLogoutDialog()
    }

    fun logout() {
        AuthorizationManager.getInstance().logout(LogoutReason.USER)
        view!!.openOrdersAndFinish()
    }
}
