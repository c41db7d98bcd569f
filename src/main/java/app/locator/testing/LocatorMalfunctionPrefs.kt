/*
 * Keeps two test switches in SharedPreferences that force the Google or the default locator to
 * malfunction. Each new instance registers itself in the companion, so callers read the flags
 * through provide, which only works after an instance has been built.
 */
package app.locator.testing

import android.content.SharedPreferences

class LocatorMalfunctionPrefs(
    private val preferences: SharedPreferences,
) : LocatorMalfunctionFlags {

    init {
        // A later instance replaces the one registered earlier.
        current = this
    }

    override fun isGoogleLocatorForcedToMalfunction(): Boolean {
        val key = "isGoogleLocatorForcedToMalfunction"
        // A key that is absent reads as false, so the locator behaves normally until it is forced.
        return preferences.getBoolean(key, false)
    }

    override fun setGoogleLocatorForcedToMalfunction(forced: Boolean) {
        // commit writes synchronously, and the key must match the one the getter reads.
        preferences.edit()
            .putBoolean("isGoogleLocatorForcedToMalfunction", forced)
            .commit()
    }

    override fun isDefaultLocatorForcedToMalfunction(): Boolean {
        val key = "isDefaultLocatorForcedToMalfunction"
        return preferences.getBoolean(key, false)
    }

    override fun setDefaultLocatorForcedToMalfunction(forced: Boolean) {
        preferences.edit()
            .putBoolean("isDefaultLocatorForcedToMalfunction", forced)
            .commit()
    }

    companion object {
        private var current: LocatorMalfunctionFlags? = null

        /**
         * error throws IllegalStateException if no instance has been constructed yet.
         */
        @JvmStatic
        val provide: LocatorMalfunctionFlags
            get() = current ?: error(
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            )
    }

}
