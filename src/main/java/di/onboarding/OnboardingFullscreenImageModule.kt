/*
 * Supplies this fragment's presenters. The shared OnboardingPresenter is taken from the parent
 * dialog fragment, and the screen's own presenter is built from the fragment's screen and that
 * shared presenter.
 */
package di.onboarding

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter

class OnboardingFullscreenImageModule : FragmentBase<OnboardingFullscreenImageFragment>() {

    fun provideOnboardingPresenter(fragment: OnboardingFullscreenImageFragment): OnboardingPresenter {
        // requireParentFragment throws when there is no parent, and the cast fails unless the
        // parent is an OnboardingDialogFragment, so this fragment must be hosted inside that
        // dialog.
        return (fragment.requireParentFragment() as OnboardingDialogFragment).presenter
    }

    fun provideOnboardingFullscreenImagePresenter(
        fragment: OnboardingFullscreenImageFragment,
        onboardingPresenter: OnboardingPresenter
    ): OnboardingFullscreenImagePresenter {
        return OnboardingFullscreenImagePresenter(fragment.onboardingScreen, onboardingPresenter)
    }

}
