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

/**
 * Supplies VerifyPresenter through module.createPresenter, reading all nine providers again on
 * each get().
 */
public final class VerifyPresenterFactory implements Factory<VerifyPresenter> {
  private final VerifyPresenterProvider module;

  /**
   * Field names differ from the types they carry: this supplies AppConfigRepository.
   * analyticsProvider supplies the TimeProvider, flowProvider the RegistrationService, and
   * routerProvider the PhoneFormatProvider.
   */
  private final Provider<AppConfigRepository> interactorProvider;

  private final Provider<TimeProvider> analyticsProvider;

  private final Provider<VerifyFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> registrationFormProvider;

  private final Provider<RegistrationService> flowProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<PhoneFormatProvider> routerProvider;

  private final Provider<OneTimePasswordPushHandler> oneTimePasswordPushHandlerProvider;

  /**
   * Parameter order is the order get() passes values to newInstance, so the constructor, create
   * and newInstance lists must stay in step.
   */
  public VerifyPresenterFactory(VerifyPresenterProvider module,
      Provider<AppConfigRepository> interactorProvider,
      Provider<TimeProvider> analyticsProvider, Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormProvider,
      Provider<RegistrationService> flowProvider, Provider<StringResources> stringsProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> routerProvider,
      Provider<OneTimePasswordPushHandler> pushHandlerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.fragmentProvider = fragmentProvider;
    this.registrationFormProvider = registrationFormProvider;
    this.flowProvider = flowProvider;
    this.stringsProvider = stringsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.routerProvider = routerProvider;
    // The pushHandlerProvider parameter is stored under this longer field name.
    this.oneTimePasswordPushHandlerProvider = pushHandlerProvider;
  }

  public static VerifyPresenterFactory create(VerifyPresenterProvider module,
      Provider<AppConfigRepository> interactorProvider,
      Provider<TimeProvider> analyticsProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormProvider,
      Provider<RegistrationService> flowProvider, Provider<StringResources> stringsProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<PhoneFormatProvider> routerProvider, Provider<OneTimePasswordPushHandler> pushHandlerProvider) {
    return new VerifyPresenterFactory(module, interactorProvider, analyticsProvider, fragmentProvider, registrationFormProvider, flowProvider, stringsProvider, dateFormatterProvider, routerProvider, pushHandlerProvider);
  }

  /**
   * Arguments go to createPresenter in this same order. timeProvider comes from analyticsProvider
   * and checkInIssuesModule from routerProvider.
   */
  public static VerifyPresenter newInstance(VerifyPresenterProvider module,
      AppConfigRepository interactor, TimeProvider timeProvider, VerifyFragment fragment,
      RegistrationFormRepository registrationForm, RegistrationService registrationService,
      StringResources strings, DateFormatter2 dateFormatter, PhoneFormatProvider checkInIssuesModule, 
      OneTimePasswordPushHandler pushHandler) {
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(interactor, timeProvider, fragment, registrationForm, registrationService,
        strings, dateFormatter, checkInIssuesModule, pushHandler));
  }

  @Override
  public VerifyPresenter get() {
    // One provider is queried per createPresenter argument, in constructor order.
    return newInstance(module, interactorProvider.get(), analyticsProvider.get(), fragmentProvider.get(), registrationFormProvider.get(), flowProvider.get(), stringsProvider.get(), dateFormatterProvider.get(), routerProvider.get(), oneTimePasswordPushHandlerProvider.get());
  }
}
