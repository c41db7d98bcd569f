package app.settings

/**
 * The app's local settings that the onboarding reads.
 */
interface AppSettings {
    /** True when onboarding is to be shown again even where it was already viewed. */
    val isOnboardingIgnored: Boolean
}
