package contracts

/** What a screen of the self-employment flow asks of the flow that holds it: to open the self-employment sign-up. */
interface NotificationView {
    fun openSelfEmploymentScreen()
}
