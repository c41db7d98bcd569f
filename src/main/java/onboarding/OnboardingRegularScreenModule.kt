/*
 * Supplies dependencies for the standard onboarding fragment. The shared presenter is taken from
 * the parent dialog fragment, and the per-screen presenter is built from that presenter and the
 * fragment's screen.
 */
package onboarding

import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import app.fragment.factory.FragmentBase

/**
 * Модуль для фрагмента онбординга стандартного образца
 */
class OnboardingRegularScreenModule : FragmentBase<OnboardingRegularScreenFragment>() {
    /**
     * Предоставляет основной презентер онбординга
     */
    fun providePresenter(fragment: OnboardingRegularScreenFragment): OnboardingPresenter {
        // The fragment must be a child of OnboardingDialogFragment; otherwise
        // requireParentFragment or the cast throws.
        return (fragment.requireParentFragment() as OnboardingDialogFragment).presenter
    }

    /**
     * Предоставляет презентер онбординга стандартного образца
     */
    fun provideOnboardingPresenter(
        onboardingRegularScreenFragment: OnboardingRegularScreenFragment,
        onboardingPresenter: OnboardingPresenter
    ): OnboardingRegularPresenter {
        return OnboardingRegularPresenter(onboardingRegularScreenFragment.onboardingScreen, onboardingPresenter)
    }
}
