/*
 * Supplies VerifyPresenter instances to Dagger by handing nine dependencies to the createPresenter
 * method of a VerifyPresenterProvider module. The constructor, or create, stores the module with
 * nine providers. get() pulls one value from each provider and passes them to newInstance.
 * newInstance forwards them to createPresenter and throws NullPointerException via
 * checkNotNullFromProvides if the module returns null. No presenter is cached here, so each get()
 * call goes through the module again.
 */
package com.zenberel.delivery.ui.authorization.verify;

import appconfig.AppConfigRepository;

import registration.RegistrationService;

import clock.TimeProvider;

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.push.otp.OneTimePasswordPushHandler;

import phoneformat.PhoneFormatProvider;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;

import ru.mibetec.base.resource.strings.StringResources;

public final class VerifyPresenterFactory implements Factory<VerifyPresenter> {
  private final VerifyPresenterProvider module;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<TimeProvider> clockProvider;

  private final Provider<VerifyFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> registrationFormProvider;

  /**
   * Supplies the RegistrationService argument, which goes to createPresenter fifth, right after
   * the form repository.
   */
  private final Provider<RegistrationService> registrationProviderProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<PhoneFormatProvider> phoneFormatProviderProvider;

  private final Provider<OneTimePasswordPushHandler> oneTimePasswordPushHandlerProvider;

  /**
   * The last parameter is named pushHandlerProvider here but stored in
   * oneTimePasswordPushHandlerProvider; create and newInstance keep it in the same last position.
   */
  public VerifyPresenterFactory(VerifyPresenterProvider module,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<TimeProvider> clockProvider, Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormProvider,
      Provider<RegistrationService> registrationProviderProvider, Provider<StringResources> stringsProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> phoneFormatProviderProvider,
      Provider<OneTimePasswordPushHandler> pushHandlerProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.clockProvider = clockProvider;
    this.fragmentProvider = fragmentProvider;
    this.registrationFormProvider = registrationFormProvider;
    this.registrationProviderProvider = registrationProviderProvider;
    this.stringsProvider = stringsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.phoneFormatProviderProvider = phoneFormatProviderProvider;
    this.oneTimePasswordPushHandlerProvider = pushHandlerProvider;
  }

  /**
   * Takes the same ten arguments in the same order as the constructor and only forwards them.
   */
  public static VerifyPresenterFactory create(VerifyPresenterProvider module,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<TimeProvider> clockProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormProvider,
      Provider<RegistrationService> registrationProviderProvider, Provider<StringResources> stringsProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> phoneFormatProviderProvider, Provider<OneTimePasswordPushHandler> pushHandlerProvider) {
    return new VerifyPresenterFactory(module, appConfigProviderProvider, clockProvider, fragmentProvider, registrationFormProvider, registrationProviderProvider, stringsProvider, dateFormatterProvider, phoneFormatProviderProvider, pushHandlerProvider);
  }

  /**
   * Arguments go to createPresenter in this same order.
   */
  public static VerifyPresenter newInstance(VerifyPresenterProvider module,
      AppConfigRepository appConfigProvider, TimeProvider clock, VerifyFragment fragment,
      RegistrationFormRepository registrationForm, RegistrationService registrationService,
      StringResources strings, DateFormatter2 dateFormatter, PhoneFormatProvider phoneFormatProvider, 
      OneTimePasswordPushHandler pushHandler) {
    // If createPresenter returns null this throws NullPointerException rather than returning a
    // null presenter.
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(appConfigProvider, clock, fragment, registrationForm, registrationService,
        strings, dateFormatter, phoneFormatProvider, pushHandler));
  }

  @Override
  public VerifyPresenter get() {
    // Each get() queries every provider again, so the presenter receives whatever each provider
    // returns on that call; the arguments follow createPresenter's parameter order.
    return newInstance(module, appConfigProviderProvider.get(), clockProvider.get(), fragmentProvider.get(), registrationFormProvider.get(), registrationProviderProvider.get(), stringsProvider.get(), dateFormatterProvider.get(), phoneFormatProviderProvider.get(), oneTimePasswordPushHandlerProvider.get());
  }
}
