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
  private final OnboardingPresenterFactory moduleProvider;

  private final Provider<OnboardingDialogFragment> fragmentProvider;

  private final Provider<OnboardingProvider> interactorProvider;

  public OnboardingPresenterFactory2(
      OnboardingPresenterFactory moduleProvider, Provider<OnboardingDialogFragment> fragmentProvider, Provider<OnboardingProvider> interactorProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
  }

  public static OnboardingPresenterFactory2 create(
      OnboardingPresenterFactory moduleProvider, Provider<OnboardingDialogFragment> fragmentProvider, Provider<OnboardingProvider> interactorProvider) {
    return new OnboardingPresenterFactory2(moduleProvider, fragmentProvider, interactorProvider);
  }

  /**
   * The static form builds a presenter from ready values, so callers that already hold the
   * fragment and interactor need no providers.
   */
  public static OnboardingPresenter provideOnboardingPresenter(OnboardingPresenterFactory module, OnboardingDialogFragment fragment, OnboardingProvider interactor) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, interactor));
  }


  /**
   * Each call fetches the fragment and interactor again and asks the module for a presenter. This
   * factory caches nothing.
   */
  @Override
  public OnboardingPresenter get() {
    return provideOnboardingPresenter(moduleProvider, fragmentProvider.get(), interactorProvider.get());
  }
}
