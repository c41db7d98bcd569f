/*
 * Supplies a RegistrationFormPresenter by asking RegistrationStepModule.providePresenter for it,
 * given the RegistrationStepFragment from its Provider. Each get() repeats the lookup and the
 * delegation, and a null result from the module ends in a NullPointerException.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationFormPresenterFragmentFactory implements
    Factory<RegistrationFormPresenter> {
  private final RegistrationStepModule module;

  /**
   * The fragment is resolved on each get(), so the presenter returned depends on which fragment
   * the provider yields at that moment.
   */
  private final Provider<RegistrationStepFragment> fragmentProvider;

  public RegistrationFormPresenterFragmentFactory(
      RegistrationStepModule module, Provider<RegistrationStepFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static RegistrationFormPresenterFragmentFactory create(
      RegistrationStepModule module, Provider<RegistrationStepFragment> fragmentProvider) {
    return new RegistrationFormPresenterFragmentFactory(module, fragmentProvider);
  }

  public static RegistrationFormPresenter provideInstance(
      RegistrationStepModule module, RegistrationStepFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment));
  }

  @Override
  public RegistrationFormPresenter get() {
    return provideInstance(module, fragmentProvider.get());
  }
}
