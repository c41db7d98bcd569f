package app.locator.testing

/**
 * Test switches that force a locator to drop its updates, as if it had stopped working.
 */
interface LocatorMalfunctionFlags {
    fun isGoogleLocatorForcedToMalfunction(): Boolean

    fun setGoogleLocatorForcedToMalfunction(forced: Boolean)

    fun isDefaultLocatorForcedToMalfunction(): Boolean

    fun setDefaultLocatorForcedToMalfunction(forced: Boolean)
}
