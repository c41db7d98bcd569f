package ui.banned

/** The page of a banned courier: the ban's message, with a way on to the orders while the ban is limited. */
interface WaitingPageView {
    fun showBannedMessage(title: String, message: String)

    fun showMessageWithoutButton(title: String, message: String)

    fun navigateToOrders()
}
