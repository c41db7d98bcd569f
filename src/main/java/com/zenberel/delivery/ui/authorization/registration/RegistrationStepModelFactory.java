/*
 * Produces the FormPage for a registration step by passing the step fragment and the
 * RegistrationForm to RegistrationStepModule.provideRegistrationStep, fetching both from Providers
 * on each get(). The fragment is resolved before the form. A null FormPage from the module is
 * turned into a NullPointerException.
 */
package com.zenberel.delivery.ui.authorization.registration;

import app.registration.fields.FormPage;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationStepModelFactory implements Factory<FormPage> {
  private final RegistrationStepModule module;

  private final Provider<RegistrationStepFragment> fragmentProvider;

  private final Provider<RegistrationForm> formProvider;

  public RegistrationStepModelFactory(
      RegistrationStepModule module,
      Provider<RegistrationStepFragment> fragmentProvider,
      Provider<RegistrationForm> formProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
  }

  public static RegistrationStepModelFactory create(
      RegistrationStepModule module,
      Provider<RegistrationStepFragment> fragmentProvider,
      Provider<RegistrationForm> formProvider) {
    return new RegistrationStepModelFactory(module, fragmentProvider, formProvider);
  }

  public static FormPage provideInstance(
      RegistrationStepModule module, RegistrationStepFragment fragment, RegistrationForm form) {
    return Preconditions.checkNotNullFromProvides(module.provideRegistrationStep(fragment, form));
  }

  @Override
  public FormPage get() {
    // Nothing is cached: a second get() asks both providers again and calls the module again,
    // which may give a different FormPage.
    return provideInstance(module, fragmentProvider.get(), formProvider.get());
  }
}
