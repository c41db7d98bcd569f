/*
 * Declares the injector for OnboardingDialogFragment, with the nested factory that takes a dialog
 * instance and returns its injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import dagger.android.AndroidInjector;

public interface OnboardingDialogFragmentSubcomponent extends AndroidInjector<OnboardingDialogFragment> {

    public interface OnboardingDialogFragmentSubcomponentBuilder extends AndroidInjector.Factory<OnboardingDialogFragment> {
    }
}
