/*
 * Creates RegistrationFormPresenter instances by collecting eight dependencies from Providers and
 * passing them to RegistrationFormPresenterFactory.createPresenter, which acts here as the module
 * that does the construction. create only stores the providers. get() resolves each of them, from
 * left to right, every time it runs, so this class reuses no instance. provideInstance is the
 * shared construction path and turns a null presenter from the module into a NullPointerException.
 */
package com.zenberel.delivery.ui.authorization.registration;

import app.region.RegionProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.Router;

import javax.inject.Provider;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;
import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationFormPresenterFactory2 implements
    Factory<RegistrationFormPresenter> {
  /**
   * Called directly on each get(). Unlike the other dependencies it is not wrapped in a Provider,
   * so the same module instance serves every presenter.
   */
  private final RegistrationFormPresenterFactory module;

  private final Provider<RegionProvider> regionProviderContractProvider;

  private final Provider<RegistrationFormRepository> formProvider;

  private final Provider<PhoneFormat> phoneFormatterProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<Router> routerProvider;

  /**
   * The fragment comes through a Provider like the rest, so the presenter receives whichever
   * fragment instance that provider yields at the moment get() is called.
   */
  private final Provider<RegistrationFormFragment> fragmentProvider;

  /**
   * Supplies the VerificationFlowFactory that createPresenter receives; that interface turns a
   * form version, an invite token, a VerificationSpec and a success callback into a Screen.
   */
  private final Provider<VerificationFlowFactory> verificationFlowFactoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public RegistrationFormPresenterFactory2(
      RegistrationFormPresenterFactory module,
      Provider<RegionProvider> regionProviderContractProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<PhoneFormat> phoneFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationFormFragment> fragmentProvider,
      Provider<VerificationFlowFactory> verificationFlowFactoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.module = module;
    this.regionProviderContractProvider = regionProviderContractProvider;
    this.formProvider = formProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.routerProvider = routerProvider;
    this.fragmentProvider = fragmentProvider;
    this.verificationFlowFactoryProvider = verificationFlowFactoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static RegistrationFormPresenterFactory2 create(
      RegistrationFormPresenterFactory module,
      Provider<RegionProvider> regionProviderContractProvider,
      Provider<RegistrationFormRepository> formProvider,
      Provider<PhoneFormat> phoneFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationFormFragment> fragmentProvider,
      Provider<VerificationFlowFactory> verificationFlowFactoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new RegistrationFormPresenterFactory2(
        module,
        regionProviderContractProvider,
        formProvider,
        phoneFormatterProvider,
        stringsProvider,
        routerProvider,
        fragmentProvider,
        verificationFlowFactoryProvider,
        authorizationManagerProvider);
  }

  /**
   * Usable without any providers, for example with dependencies built by hand, since it takes
   * resolved values and only delegates to the module.
   */
  public static RegistrationFormPresenter provideInstance(
      RegistrationFormPresenterFactory module,
      RegionProvider regionProviderContract,
      RegistrationFormRepository form,
      PhoneFormat phoneFormatter,
      StringResources stringResources,
      Router router,
      RegistrationFormFragment fragment,
      VerificationFlowFactory verificationFlowFactory,
      AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(
        regionProviderContract,
        form,
        phoneFormatter,
        stringResources,
        router,
        fragment,
        verificationFlowFactory,
        authorizationManager));
  }

  @Override
  public RegistrationFormPresenter get() {
    // Each call runs all eight provider lookups before createPresenter starts, so a failure in any
    // provider stops construction before the module is invoked.
    return provideInstance(
        module,
        regionProviderContractProvider.get(),
        formProvider.get(),
        phoneFormatterProvider.get(),
        stringsProvider.get(),
        routerProvider.get(),
        fragmentProvider.get(),
        verificationFlowFactoryProvider.get(),
        authorizationManagerProvider.get());
  }
}
