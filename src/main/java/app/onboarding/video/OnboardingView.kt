package app.onboarding.video

/** The video screen of an onboarding pop-up: its player and the error text shown when playback fails. */
interface OnboardingView {
    fun hideErrorText()

    fun showErrorText()

    fun play()

    fun pause()

    fun restart()
}
