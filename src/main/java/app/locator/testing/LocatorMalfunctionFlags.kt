package app.locator.testing

/**
 * Test switches that make a locator ignore its updates, as if it were malfunctioning.
 */
interface LocatorMalfunctionFlags {
    fun isGoogleLocatorForcedToMalfunction(): Boolean

    fun setGoogleLocatorForcedToMalfunction(forced: Boolean)

    fun isDefaultLocatorForcedToMalfunction(): Boolean

    fun setDefaultLocatorForcedToMalfunction(forced: Boolean)
}
