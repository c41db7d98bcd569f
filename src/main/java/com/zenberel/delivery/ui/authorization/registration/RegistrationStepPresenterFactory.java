/*
 * Builds a RegistrationStepPresenter by giving
 * RegistrationStepModule.provideRegistrationStepPresenter the form, the current FormPage, a lazily
 * created RegistrationFormPresenter, the AbTestingProvider, the AppConfigRepository and the string
 * resources. Each get() resolves all of these at once except the form presenter. That presenter is
 * wrapped so it is created only when the step presenter first reads it. A null result from the
 * module is turned into a NullPointerException.
 */
package com.zenberel.delivery.ui.authorization.registration;

import app.registration.di.AbTestingProvider;
import app.registration.fields.FormPage;

import appconfig.AppConfigRepository;

import dagger.Lazy;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationStepPresenterFactory implements Factory<RegistrationStepPresenter> {
  private final RegistrationStepModule module;

  private final Provider<RegistrationForm> formProvider;

  private final Provider<FormPage> stepModelProvider;

  /**
   * Never called directly. get() wraps it with DoubleCheck.lazy, which holds back the first get()
   * on this provider until the Lazy is read and then reuses that one presenter.
   */
  private final Provider<RegistrationFormPresenter> formPresenterProvider;

  /**
   * Supplies the AbTestingProvider.
   */
  private final Provider<AbTestingProvider> abTestingProviderProvider;

  /**
   * Supplies the AppConfigRepository.
   */
  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public RegistrationStepPresenterFactory(
      RegistrationStepModule module,
      Provider<RegistrationForm> formProvider,
      Provider<FormPage> stepModelProvider,
      Provider<RegistrationFormPresenter> formPresenterProvider,
      Provider<AbTestingProvider> abTestingProviderProvider,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.formProvider = formProvider;
    this.stepModelProvider = stepModelProvider;
    this.formPresenterProvider = formPresenterProvider;
    this.abTestingProviderProvider = abTestingProviderProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RegistrationStepPresenterFactory create(
      RegistrationStepModule module,
      Provider<RegistrationForm> formProvider,
      Provider<FormPage> stepModelProvider,
      Provider<RegistrationFormPresenter> formPresenterProvider,
      Provider<AbTestingProvider> abTestingProviderProvider,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<StringResources> stringsProvider) {
    return new RegistrationStepPresenterFactory(
        module,
        formProvider,
        stepModelProvider,
        formPresenterProvider,
        abTestingProviderProvider,
        appConfigProviderProvider,
        stringsProvider);
  }

  public static RegistrationStepPresenter provideInstance(
      RegistrationStepModule module,
      RegistrationForm form,
      FormPage step,
      Lazy<RegistrationFormPresenter> formPresenter,
      AbTestingProvider abTestingProvider,
      AppConfigRepository appConfigProvider,
      StringResources strings) {
    return Preconditions.checkNotNullFromProvides(
        module.provideRegistrationStepPresenter(
            form, step, formPresenter, abTestingProvider, appConfigProvider, strings));
  }

  @Override
  public RegistrationStepPresenter get() {
    // A new Lazy is made on each get(), so two step presenters from this factory each create their
    // own form presenter unless formPresenterProvider is itself scoped.
    return provideInstance(
        module,
        formProvider.get(),
        stepModelProvider.get(),
        DoubleCheck.lazy(formPresenterProvider),
        abTestingProviderProvider.get(),
        appConfigProviderProvider.get(),
        stringsProvider.get());
  }
}
