/*
 * Supplies a SelfEmployedRegistrationFlowPresenter to Dagger through the module's
 * providePresenter. get resolves the four Providers and passes them, with the module, to the
 * static newSelfEmployedRegistrationFlowPresenter, which throws instead of returning null. create
 * wraps the constructor. The constructor's parameter order does not match the field declaration
 * order: fragmentProvider comes second.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import selfemployed.SelfEmployedProvider;

public final class SelfEmployedRegistrationFlowPresenterFactory_Factory implements Factory<SelfEmployedRegistrationFlowPresenter> {
  private final SelfEmployedRegistrationFlowPresenterFactory module;

  private final Provider<SelfEmployedProvider> selfEmployedProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * Supplies the screen factory that the presenter receives under the name stepNavigator.
   */
  private final Provider<SelfEmployedRegistrationScreens> stepNavigatorProvider;

  private final Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider;

  /**
   * Callers must pass the fragment provider second, right after the module. Swapping two providers
   * of different types will not compile, so a mistake here is caught at build time.
   */
  public SelfEmployedRegistrationFlowPresenterFactory_Factory(
      SelfEmployedRegistrationFlowPresenterFactory module,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SelfEmployedRegistrationScreens> stepNavigatorProvider) {
    this.module = module;
    this.selfEmployedProvider = selfEmployedProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.stepNavigatorProvider = stepNavigatorProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SelfEmployedRegistrationFlowPresenter get() {
    // Resolution order is fragment, self-employed provider, authorization manager, step navigator,
    // which matches the order of providePresenter's parameters.
    return newSelfEmployedRegistrationFlowPresenter(module, fragmentProvider.get(), selfEmployedProvider.get(), authorizationManagerProvider.get(), stepNavigatorProvider.get());
  }

  public static SelfEmployedRegistrationFlowPresenterFactory_Factory create(
      SelfEmployedRegistrationFlowPresenterFactory module,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SelfEmployedRegistrationScreens> stepNavigatorProvider) {
    // The arguments are forwarded in the constructor's own order, with the fragment provider
    // second.
    return new SelfEmployedRegistrationFlowPresenterFactory_Factory(module, fragmentProvider, selfEmployedProvider, authorizationManagerProvider, stepNavigatorProvider);
  }

  public static SelfEmployedRegistrationFlowPresenter newSelfEmployedRegistrationFlowPresenter(
      SelfEmployedRegistrationFlowPresenterFactory module,
      SelfEmployedRegistrationFlowFragment fragment,
      SelfEmployedProvider selfEmployedProvider, AuthorizationManager authorizationManager,
      SelfEmployedRegistrationScreens stepNavigator) {
    // A null presenter from the module results in a NullPointerException rather than a null
    // injection.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, selfEmployedProvider, authorizationManager, stepNavigator));
  }
}
