/*
 * Puts an OnboardingPresenter into an OnboardingDialogFragment's presenter field by direct
 * assignment, replacing any earlier one.
 */
package com.zenberel.delivery.ui.onboarding;

/**
 * Injects OnboardingPresenter into OnboardingDialogFragment
 */
public final class OnboardingDialogFragmentInjector  {
  public static void injectPresenter(OnboardingDialogFragment instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}
