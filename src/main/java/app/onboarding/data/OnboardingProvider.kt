package app.onboarding.data

import app.onboarding.OnboardingVideoView
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import onboardingmodel.Onboarding

/** The onboarding pop-ups the server holds for the places of the app, until the courier has seen them. */
interface OnboardingProvider {
    fun fetchOnboarding(screen: OnboardingDisplayLocation, force: Boolean = false): Maybe<Onboarding>

    fun saveStatistics(statistics: List<OnboardingVideoView>): Disposable

    fun markViewed(onboarding: Onboarding): Disposable
}
