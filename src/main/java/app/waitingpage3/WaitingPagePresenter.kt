/*
 * Drives the help button from one configured string. If the string is blank, the button is hidden
 * on attach, and otherwise it is shown. On tap, a string containing the help path opens the in-app
 * help screen, and any other string is parsed as a URI and opened.
 */
package app.waitingpage3

import android.net.Uri
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

class WaitingPagePresenter(
    strings: StringResources
) : BaseViewPresenter<WaitingPageView>() {

    private val informationLink = strings.getString(R.string.waiting_page_waiting_information_url)

    override fun onViewAttached(view: WaitingPageView) {
        updateHelpButton()
    }

    private fun updateHelpButton() {
        if (informationLink.isBlank()) {
            view!!.hideHelpButton()
        } else {
            view!!.showHelpButton()
        }
    }

    fun openInformation() {
        if (informationLink.contains("/courier-app-links/help")) {
            view!!.openHelpScreen()
        } else {
            view!!.openLink(Uri.parse(informationLink))
        }
    }
}
