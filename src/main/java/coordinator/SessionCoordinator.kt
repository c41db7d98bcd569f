package coordinator

/**
 * The flow that shows the restore session screen: told when a legacy session was restored, or when
 * the sign-in goes on without one.
 */
interface SessionCoordinator {
    fun onSessionRestored()

    fun onContinueWithoutLegacyUser()
}
