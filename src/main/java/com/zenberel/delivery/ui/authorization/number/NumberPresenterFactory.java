/*
 * Builds a NumberPresenter on demand through Dagger. Each get() pulls a fresh value from every
 * held Provider, from left to right, and passes them to NumberPresenterProvider.createPresenter.
 * The static create method only wraps the providers, so nothing is resolved until get() runs.
 * provideInstance is the shared construction path and can also be called directly with values that
 * are already resolved. It turns a null presenter from the module into a NullPointerException, so
 * a module that returns null fails at injection rather than later.
 */
package com.zenberel.delivery.ui.authorization.number;

import phoneformat.PhoneFormatProvider;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import registration.RegistrationService;

import ru.mibetec.base.resource.strings.StringResources;

public final class NumberPresenterFactory implements Factory<NumberPresenter> {
  /**
   * The module whose createPresenter does the construction. It is held directly rather than
   * through a Provider, so the same module instance serves every get().
   */
  private final NumberPresenterProvider module;

  private final Provider<NumberFragment> fragmentProvider;

  private final Provider<PhoneFormatProvider> phoneFormatProviderProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<RegistrationService> registrationProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public NumberPresenterFactory(
      NumberPresenterProvider module,
      Provider<NumberFragment> fragmentProvider,
      Provider<PhoneFormatProvider> phoneFormatProviderProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegistrationService> registrationProviderProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.phoneFormatProviderProvider = phoneFormatProviderProvider;
    this.formProvider = formProvider;
    this.registrationProviderProvider = registrationProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  public static NumberPresenterFactory create(
      NumberPresenterProvider module,
      Provider<NumberFragment> fragmentProvider,
      Provider<PhoneFormatProvider> phoneFormatProviderProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegistrationService> registrationProviderProvider,
      Provider<StringResources> stringsProvider) {
    return new NumberPresenterFactory(
        module,
        fragmentProvider,
        phoneFormatProviderProvider,
        formProvider,
        registrationProviderProvider,
        stringsProvider);
  }

  public static NumberPresenter provideInstance(
      NumberPresenterProvider module,
      NumberFragment fragment,
      PhoneFormatProvider phoneFormatProvider,
      RegistrationFormRepository form,
      RegistrationService registrationProvider,
      StringResources strings) {
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(
            fragment,
            phoneFormatProvider,
            form,
            registrationProvider,
            strings));
  }

  /**
   * Nothing is cached here: every call asks each provider again. Whether the fragment or the
   * services are shared between presenters therefore depends on the providers' own scoping.
   */
  @Override
  public NumberPresenter get() {
    return provideInstance(
        module,
        fragmentProvider.get(),
        phoneFormatProviderProvider.get(),
        formProvider.get(),
        registrationProviderProvider.get(),
        stringsProvider.get());
  }
}
