/*
 * Dagger factory that builds a RegistrationV2FlowPresenter by handing a fixed
 * RegistrationV2FlowPresenterProvider seven dependencies taken from javax Providers. get()
 * resolves every provider at call time and delegates to the static provide method, which calls
 * createPresenter and rejects a null result. The static create method is the construction entry
 * point and mirrors the constructor.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.Router;

import phoneformat.PhoneFormatProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class RegistrationV2FlowPresenter_Factory implements Factory<RegistrationV2FlowPresenter> {
  /**
   * Held directly rather than behind a Provider, so the same instance serves every get() call.
   */
  private final RegistrationV2FlowPresenterProvider presenterProvider;

  /**
   * Each Provider is queried anew on every get(), so whether instances are shared depends on the
   * scopes of their own bindings.
   */
  private final Provider<RegistrationV2FlowFragment> fragmentProvider;

  private final Provider<RegistrationFormRepository> registrationFormRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<RegistrationV2Repository> repositoryProvider;

  private final Provider<PhoneFormatProvider> phoneFormatUtilsProvider;

  private final Provider<StringResources> stringResourcesProvider;

  public RegistrationV2FlowPresenter_Factory(
      RegistrationV2FlowPresenterProvider presenterProvider,
      Provider<RegistrationV2FlowFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationV2Repository> repositoryProvider,
      Provider<PhoneFormatProvider> phoneFormatUtilsProvider,
      Provider<StringResources> stringResourcesProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentProvider = fragmentProvider;
    this.registrationFormRepositoryProvider = registrationFormRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.routerProvider = routerProvider;
    this.repositoryProvider = repositoryProvider;
    this.phoneFormatUtilsProvider = phoneFormatUtilsProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  @Override
  public RegistrationV2FlowPresenter get() {
    // The argument order here must match provideRegistrationV2FlowPresenter's parameters; all
    // seven get() calls happen before the presenter is created, so a failing provider stops
    // creation.
    return provideRegistrationV2FlowPresenter(presenterProvider, fragmentProvider.get(), registrationFormRepositoryProvider.get(), authorizationManagerProvider.get(), routerProvider.get(), repositoryProvider.get(), phoneFormatUtilsProvider.get(), stringResourcesProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor, without resolving any provider.
   */
  public static RegistrationV2FlowPresenter_Factory create(RegistrationV2FlowPresenterProvider presenterProvider,
      Provider<RegistrationV2FlowFragment> fragmentProvider,
      Provider<RegistrationFormRepository> registrationFormRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationV2Repository> repositoryProvider,
      Provider<PhoneFormatProvider> phoneFormatUtilsProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new RegistrationV2FlowPresenter_Factory(presenterProvider, fragmentProvider, registrationFormRepositoryProvider, authorizationManagerProvider, routerProvider, repositoryProvider, phoneFormatUtilsProvider, stringResourcesProvider);
  }

  /**
   * Usable without a factory instance once the dependencies are resolved; the actual construction
   * is left to createPresenter.
   */
  public static RegistrationV2FlowPresenter provideRegistrationV2FlowPresenter(
      RegistrationV2FlowPresenterProvider presenterProvider,
      RegistrationV2FlowFragment fragment,
      RegistrationFormRepository registrationFormRepository,
      AuthorizationManager authorizationManager, Router router,
      RegistrationV2Repository repository, PhoneFormatProvider phoneFormatUtils,
      StringResources stringResources) {
    // checkNotNullFromProvides throws a NullPointerException when createPresenter returns null,
    // because this binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(presenterProvider.createPresenter(fragment, registrationFormRepository, authorizationManager, router, repository, phoneFormatUtils, stringResources));
  }
}
