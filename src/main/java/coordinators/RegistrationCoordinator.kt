package coordinators

/**
 * What the screens of the unauthorized flow report to it: the sign-in left by Back, the phone of a
 * known courier verified (registration skipped), or no session to restore (on to registration).
 */
interface RegistrationCoordinator {
    fun onRegisterClicked()

    fun onSkipped()

    fun onCancelled()
}
