/*
 * Builds the app's AppSettings as an OnboardingSettingsPrefs over a Context.
 */
package app.settings

import android.content.Context

class OnboardingSettingsFactory {
    fun createOnboardingSettings(context: Context): AppSettings =
        OnboardingSettingsPrefs(context)
}
