/*
 * Declares the injector for OnboardingVideoFragment and the nested factory that creates it from a
 * fragment instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import app.onboarding.video.OnboardingVideoFragment;

public interface OnboardingVideoFragmentSubcomponent extends AndroidInjector<OnboardingVideoFragment> {

    public interface OnboardingVideoFragmentSubcomponentBuilder extends AndroidInjector.Factory<OnboardingVideoFragment> {
    }
}
