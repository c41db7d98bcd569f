package com.zenberel.delivery.ui.authorization.number;

import phoneformat.PhoneFormatProvider;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import registration.RegistrationService;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Calls createPresenter on every get(). This class keeps no NumberPresenter instance of its own.
 */
public final class NumberPresenterFactory implements Factory<NumberPresenter> {
  private final NumberPresenterProvider module;

  private final Provider<NumberFragment> fragmentProvider;

  private final Provider<PhoneFormatProvider> interactorProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<RegistrationService> authorizationProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Stores providers rather than values, so each dependency is resolved only when get() runs.
   */
  public NumberPresenterFactory(
      NumberPresenterProvider module,
      Provider<NumberFragment> fragmentProvider,
      Provider<PhoneFormatProvider> interactorProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegistrationService> authorizationProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
    this.formProvider = formProvider;
    this.authorizationProvider = authorizationProvider;
    this.stringsProvider = stringsProvider;
  }

  public static NumberPresenterFactory create(
      NumberPresenterProvider module,
      Provider<NumberFragment> fragmentProvider,
      Provider<PhoneFormatProvider> interactorProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<RegistrationService> authorizationProvider,
      Provider<StringResources> stringsProvider) {
    return new NumberPresenterFactory(
        module,
        fragmentProvider,
        interactorProvider,
        formProvider,
        authorizationProvider,
        stringsProvider);
  }

  /**
   * Static, so callers that already hold resolved dependencies can build a presenter without a
   * factory. The argument order must match createPresenter.
   */
  public static NumberPresenter provideInstance(
      NumberPresenterProvider module,
      NumberFragment fragment,
      PhoneFormatProvider interactor,
      RegistrationFormRepository form,
      RegistrationService authorization,
      StringResources strings) {
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(
            fragment,
            interactor,
            form,
            authorization,
            strings));
  }

  @Override
  public NumberPresenter get() {
    // All five providers are resolved on each call, in declaration order.
    return provideInstance(
        module,
        fragmentProvider.get(),
        interactorProvider.get(),
        formProvider.get(),
        authorizationProvider.get(),
        stringsProvider.get());
  }
}
