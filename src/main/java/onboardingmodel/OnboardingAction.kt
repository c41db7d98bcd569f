package onboardingmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a screen's button does. */
sealed class OnboardingAction : Parcelable {
    @Parcelize
    object Next : OnboardingAction()

    @Parcelize
    object Skip : OnboardingAction()

    @Parcelize
    object OpenTimeslots : OnboardingAction()

    @Parcelize
    data class OpenLink(val url: String) : OnboardingAction()

    companion object {
        /** A button without its own action goes on to the next screen. */
        val Default: OnboardingAction get() = Next
    }
}
