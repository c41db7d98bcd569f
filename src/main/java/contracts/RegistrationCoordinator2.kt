package contracts

/** What a screen of the self-employment flow asks of the flow that holds it: to leave the flow. */
interface RegistrationCoordinator2 {
    fun goBack()
}
