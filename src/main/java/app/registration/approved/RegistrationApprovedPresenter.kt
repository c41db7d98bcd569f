/*
 * On continue, resets the waiting-page provider first, then tells the attached view to open the
 * profile.
 */
package app.registration.approved

import app.waitingpage.WaitingPageProvider
import ru.mibetec.base.ui.base.BaseViewPresenter

class RegistrationApprovedPresenter(
    private val waitingPageProvider: WaitingPageProvider
) : BaseViewPresenter<RegistrationApprovedView>() {

    fun onContinue() {
        waitingPageProvider.reset()
        view!!.openProfileAndFinish()
    }
}
