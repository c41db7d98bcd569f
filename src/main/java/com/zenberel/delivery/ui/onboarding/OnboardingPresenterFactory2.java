package com.zenberel.delivery.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.onboarding.data.OnboardingProvider;

import javax.inject.Provider;

/**
 * Factory that provides OnboardingPresenter instances for OnboardingDialogFragment
 */
public final class OnboardingPresenterFactory2 implements Factory<OnboardingPresenter> {
  /**
   * The module is held directly, not behind a provider, so every presenter built here comes from
   * this one module instance.
   */
  private final OnboardingPresenterFactory module;

  private final Provider<OnboardingDialogFragment> fragmentProvider;

  private final Provider<OnboardingProvider> onboardingProviderProvider;

  public OnboardingPresenterFactory2(
      OnboardingPresenterFactory module, Provider<OnboardingDialogFragment> fragmentProvider, Provider<OnboardingProvider> onboardingProviderProvider
      ) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.onboardingProviderProvider = onboardingProviderProvider;
  }

  public static OnboardingPresenterFactory2 create(
      OnboardingPresenterFactory module, Provider<OnboardingDialogFragment> fragmentProvider, Provider<OnboardingProvider> onboardingProviderProvider) {
    return new OnboardingPresenterFactory2(module, fragmentProvider, onboardingProviderProvider);
  }

  /**
   * The static form builds a presenter from ready values, so callers that already hold the
   * fragment and onboarding provider need no providers.
   */
  public static OnboardingPresenter provideOnboardingPresenter(OnboardingPresenterFactory module, OnboardingDialogFragment fragment, OnboardingProvider onboardingProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, onboardingProvider));
  }


  /**
   * Each call fetches the fragment and onboarding provider again and asks the module for a presenter. This
   * factory caches nothing.
   */
  @Override
  public OnboardingPresenter get() {
    return provideOnboardingPresenter(module, fragmentProvider.get(), onboardingProviderProvider.get());
  }
}
