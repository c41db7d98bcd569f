/*
 * Builds an OnboardingPresenter from the Onboarding stored in the dialog fragment's arguments and
 * the given provider, so the fragment must have been created through newInstance.
 */
package com.zenberel.delivery.ui.onboarding

import app.fragment.factory.FragmentBase
import app.onboarding.data.OnboardingProvider

class OnboardingPresenterFactory : FragmentBase<OnboardingDialogFragment>() {
    fun createPresenter(onboardingDialogFragment: OnboardingDialogFragment, onboardingProvider: OnboardingProvider): OnboardingPresenter {
        return OnboardingPresenter(onboardingDialogFragment.onboarding, onboardingProvider)
    }
}
