/*
 * Builds the photo-step presenter for Dagger. Each get call reads a fragment, a registration form
 * repository and string resources from their providers and passes them, with the module, to the
 * module's createPresenter method. The static create method only stores the four inputs, so no
 * provider is read until get runs. Nothing is cached here, so every get call reads all three
 * providers again and asks the module for a new result.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationV2PhotoStepPresenter_Factory implements Factory<RegistrationV2PhotoStepPresenter> {
  private final PhotoStepPresenterFactory module;

  private final Provider<RegistrationV2PhotoStepFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<StringResources> stringsProvider;

  public RegistrationV2PhotoStepPresenter_Factory(PhotoStepPresenterFactory module, Provider<RegistrationV2PhotoStepFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public RegistrationV2PhotoStepPresenter get() {
    // The providers are read in argument order: fragment, form, then strings.
    return proxyProvidePresenter(module, fragmentProvider.get(), formProvider.get(), stringsProvider.get());
  }

  public static RegistrationV2PhotoStepPresenter_Factory create(PhotoStepPresenterFactory module, Provider<RegistrationV2PhotoStepFragment> fragmentProvider, Provider<RegistrationFormRepository> formProvider, Provider<StringResources> stringsProvider) {
    return new RegistrationV2PhotoStepPresenter_Factory(module, fragmentProvider, formProvider, stringsProvider);
  }

  public static RegistrationV2PhotoStepPresenter proxyProvidePresenter(PhotoStepPresenterFactory instance, RegistrationV2PhotoStepFragment fragment, RegistrationFormRepository form, StringResources strings) {
    // checkNotNullFromProvides throws when createPresenter returns null, so a null presenter never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, form, strings));
  }
}
