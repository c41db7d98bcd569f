/*
 * Stores one onboarding-ignore flag in a private SharedPreferences file and exposes it through
 * AppSettings.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

class OnboardingSettingsPrefs(context: Context) : AppSettings {

    companion object Defaults {
        private const val ONBOARDING_VIEW_IGNORE_ENABLED_KEY: String = "onboarding.viewed.ignore.enabled"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("com.zenberel.delivery.model.settings", Context.MODE_PRIVATE)

    /**
     * Reads the flag on every access; a missing key reads as false.
     */
    override val isOnboardingIgnored: Boolean
        get() = prefs.getBoolean(ONBOARDING_VIEW_IGNORE_ENABLED_KEY, false)

    fun toggleOnboardingIgnored() {
        // Writes the inverse of the current value; apply() persists asynchronously.
        prefs.edit().putBoolean(ONBOARDING_VIEW_IGNORE_ENABLED_KEY, !isOnboardingIgnored).apply()
    }
}
