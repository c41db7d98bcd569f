/*
 * Declares how OnboardingFullscreenImageFragment gets its members injected, including the nested
 * factory that creates the injector for one fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import di.onboarding.OnboardingFullscreenImageFragment;

public interface OnboardingFullscreenImageFragmentSubcomponent extends AndroidInjector<OnboardingFullscreenImageFragment> {

    public interface OnboardingFullscreenImageFragmentSubcomponentBuilder extends AndroidInjector.Factory<OnboardingFullscreenImageFragment> {
    }
}
