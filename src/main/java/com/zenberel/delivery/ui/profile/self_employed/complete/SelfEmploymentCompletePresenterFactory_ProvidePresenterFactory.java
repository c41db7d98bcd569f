/*
 * Supplies a SelfEmploymentCompletePresenter to Dagger by handing the module and five resolved
 * dependencies to the module's providePresenter. get pulls each Provider at call time and forwards
 * the values to the static createPresenter. createPresenter can also be called directly with ready
 * instances, and it rejects a null result. create is a static alternative to the constructor. The
 * class keeps no state beyond its final fields and caches nothing itself, so whether repeated get
 * calls share a presenter is decided by the module and the providers.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import navigation.Router;

import ru.mibetec.base.resource.strings.StringResources;

import selfemployed.SelfEmployedProvider;

public final class SelfEmploymentCompletePresenterFactory_ProvidePresenterFactory implements Factory<SelfEmploymentCompletePresenter> {
  /**
   * The module is held as a plain instance, not a Provider, because it does the construction
   * rather than being a dependency of the presenter.
   */
  private final SelfEmploymentCompletePresenterFactory module;

  private final Provider<SelfEmploymentCompleteFragment> fragmentProvider;

  private final Provider<SelfEmployedProvider> selfEmployedProvider;

  private final Provider<Router> router;

  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<StringResources> stringResources;

  public SelfEmploymentCompletePresenterFactory_ProvidePresenterFactory(
      SelfEmploymentCompletePresenterFactory module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<Router> router,
      Provider<AuthorizationManager> authorizationManager,
      Provider<StringResources> stringResources) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.selfEmployedProvider = selfEmployedProvider;
    this.router = router;
    this.authorizationManager = authorizationManager;
    this.stringResources = stringResources;
  }

  @Override
  public SelfEmploymentCompletePresenter get() {
    // Providers are resolved on every call, not in the constructor, so each presenter receives
    // whatever the providers hand out at that moment; resolution runs left to right: fragment,
    // self-employed provider, router, authorization manager, strings.
    return createPresenter(module, fragmentProvider.get(), selfEmployedProvider.get(), router.get(), authorizationManager.get(), stringResources.get());
  }

  public static SelfEmploymentCompletePresenterFactory_ProvidePresenterFactory create(
      SelfEmploymentCompletePresenterFactory module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<Router> router,
      Provider<AuthorizationManager> authorizationManager,
      Provider<StringResources> stringResources) {
    return new SelfEmploymentCompletePresenterFactory_ProvidePresenterFactory(module, fragmentProvider, selfEmployedProvider, router, authorizationManager, stringResources);
  }

  public static SelfEmploymentCompletePresenter createPresenter(
      SelfEmploymentCompletePresenterFactory module, SelfEmploymentCompleteFragment fragment,
      SelfEmployedProvider selfEmployedProvider, Router router, AuthorizationManager authorizationManager,
      StringResources stringResources) {
    // If providePresenter returns null, checkNotNullFromProvides throws a NullPointerException, so
    // a null presenter is never injected.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, selfEmployedProvider, router, authorizationManager, stringResources));
  }
}
