/*
 * Provides a RegistrationForm by handing the RegistrationFormRepository from its Provider to
 * RegistrationStepModule.provideRegistrationForm on every get(), with no caching of its own. A
 * null result from the module raises a NullPointerException through checkNotNullFromProvides.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationFormFactory implements Factory<RegistrationForm> {
  private final RegistrationStepModule module;

  private final Provider<RegistrationFormRepository> formProvider;

  public RegistrationFormFactory(
      RegistrationStepModule module, Provider<RegistrationFormRepository> formProvider) {
    this.module = module;
    this.formProvider = formProvider;
  }

  public static RegistrationFormFactory create(
      RegistrationStepModule module, Provider<RegistrationFormRepository> formProvider) {
    return new RegistrationFormFactory(module, formProvider);
  }

  public static RegistrationForm provideInstance(
      RegistrationStepModule module, RegistrationFormRepository form) {
    return Preconditions.checkNotNullFromProvides(module.provideRegistrationForm(form));
  }

  @Override
  public RegistrationForm get() {
    // The repository is fetched fresh on each call, so any sharing depends on the provider's
    // scope.
    return provideInstance(module, formProvider.get());
  }
}
