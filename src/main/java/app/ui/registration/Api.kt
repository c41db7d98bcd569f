package app.ui.registration

/** The page of a declined registration: the courier can only sign out. */
interface Api {
    fun showLogoutDialog()

    fun openOrdersAndFinish()
}
