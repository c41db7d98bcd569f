/*
 * Supplies the video fragment's presenter: it reads the parent OnboardingPresenter and then builds
 * an OnboardingVideoPresenter for the fragment's screen.
 */
package app.onboarding.video

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter

class PlayerScreenFactory : FragmentBase<OnboardingVideoFragment>() {

    fun getPresenter(screenFragment: OnboardingVideoFragment): OnboardingPresenter {
        // The fragment must be hosted by an OnboardingDialogFragment, or this cast throws.
        return (screenFragment.parentFragment as OnboardingDialogFragment).presenter
    }

    fun createPresenter(
        fragment: OnboardingVideoFragment,
        parentPresenter: OnboardingPresenter
    ): OnboardingVideoPresenter {
        return OnboardingVideoPresenter(fragment.onboardingScreen, parentPresenter)
    }
}
