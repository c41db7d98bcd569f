/*
 * Sets up member injection for OnboardingRegularScreenFragment. The interface injects a fragment,
 * and its nested factory builds that injector from the fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import onboarding.OnboardingRegularScreenFragment;

public interface OnboardingRegularScreenFragmentSubcomponent extends AndroidInjector<OnboardingRegularScreenFragment> {

    public interface OnboardingRegularScreenFragmentSubcomponentBuilder extends AndroidInjector.Factory<OnboardingRegularScreenFragment> {
    }
}
