/*
 * Provides SelectCountryRootPresenter by resolving four dependencies: the fragment, a Cicerone
 * Router, a SelectCountryRootSubcomponent and a CountryStore. It passes them to providePresenter
 * on SelectCountryRootPresenterProvider, which acts as the module. The static providePresenter
 * rejects a null result, and get() resolves all providers anew on each call without caching.
 */
package com.zenberel.delivery.ui.country.root;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.github.terrakok.cicerone.Router;

import ru.mibetec.base.model.country.CountryStore;

public final class SelectCountryRootPresenterFactory implements Factory<SelectCountryRootPresenter> {
  /**
   * Module whose providePresenter builds the presenter; it is fixed at construction and shared by
   * all get() calls.
   */
  private final SelectCountryRootPresenterProvider module;

  private final Provider<SelectCountryRootFragment> fragmentProvider;

  /**
   * Supplies the Router.
   */
  private final Provider<Router> routerProvider;

  /**
   * Supplies the subcomponent whose createRouter builds a Screen from a country and a selection
   * callback.
   */
  private final Provider<SelectCountryRootSubcomponent> subcomponentProvider;

  private final Provider<CountryStore> countryProvider;

  public SelectCountryRootPresenterFactory(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider, Provider<Router> routerProvider,
      Provider<SelectCountryRootSubcomponent> subcomponentProvider,
      Provider<CountryStore> countryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routerProvider = routerProvider;
    this.subcomponentProvider = subcomponentProvider;
    this.countryProvider = countryProvider;
  }

  public static SelectCountryRootPresenterFactory create(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider, Provider<Router> routerProvider,
      Provider<SelectCountryRootSubcomponent> subcomponentProvider,
      Provider<CountryStore> countryProvider) {
    return new SelectCountryRootPresenterFactory(module, fragmentProvider, routerProvider, subcomponentProvider, countryProvider);
  }

  /**
   * Here countryProvider is the CountryStore itself. A null result from the module makes
   * checkNotNullFromProvides throw a NullPointerException.
   */
  public static SelectCountryRootPresenter providePresenter(SelectCountryRootPresenterProvider instance,
      SelectCountryRootFragment fragment, Router router,
      SelectCountryRootSubcomponent subcomponent, CountryStore countryProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment, router, subcomponent, countryProvider));
  }

  @Override
  public SelectCountryRootPresenter get() {
    // Providers are queried in parameter order on each call.
    return providePresenter(module, fragmentProvider.get(), routerProvider.get(), subcomponentProvider.get(), countryProvider.get());
  }
}
