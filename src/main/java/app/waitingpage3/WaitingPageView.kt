package app.waitingpage3

import android.net.Uri

/** The page shown while the operator reviews the registration: a help button that opens the help screen or a link. */
interface WaitingPageView {
    fun showHelpButton()

    fun hideHelpButton()

    fun openLink(uri: Uri)

    fun openHelpScreen()
}
