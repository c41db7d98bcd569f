/*
 * Provides SelectCountryListPresenter by resolving the fragment, a Cicerone Router and a
 * CountryStore. It passes them to SelectCountryListPresenterFactory.providePresenter, which acts
 * as the module. get() repeats this on every call with no caching, and the static method rejects a
 * null result.
 */
package com.zenberel.delivery.ui.country.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.github.terrakok.cicerone.Router;

import ru.mibetec.base.model.country.CountryStore;

public final class SelectCountryListPresenterFactory2 implements Factory<SelectCountryListPresenter> {
  /**
   * Module object that performs construction; the same instance serves every get() call.
   */
  private final SelectCountryListPresenterFactory module;

  private final Provider<SelectCountryListFragment> fragmentProvider;

  /**
   * Supplies the Router.
   */
  private final Provider<Router> routerProvider;

  private final Provider<CountryStore> countryProvider;

  public SelectCountryListPresenterFactory2(SelectCountryListPresenterFactory module,
      Provider<SelectCountryListFragment> fragmentProvider, Provider<Router> routerProvider,
      Provider<CountryStore> countryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routerProvider = routerProvider;
    this.countryProvider = countryProvider;
  }

  public static SelectCountryListPresenterFactory2 create(SelectCountryListPresenterFactory module,
      Provider<SelectCountryListFragment> fragmentProvider, Provider<Router> routerProvider,
      Provider<CountryStore> countryProvider) {
    return new SelectCountryListPresenterFactory2(module, fragmentProvider, routerProvider, countryProvider);
  }

  /**
   * The parameter named countryProvider is the CountryStore itself, not a Provider.
   * checkNotNullFromProvides throws a NullPointerException if the module returns null.
   */
  public static SelectCountryListPresenter providePresenter(SelectCountryListPresenterFactory instance,
      SelectCountryListFragment fragment, Router router,
      CountryStore countryProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment, router, countryProvider));
  }

  @Override
  public SelectCountryListPresenter get() {
    // Each of the three providers is queried anew on every call.
    return providePresenter(module, fragmentProvider.get(), routerProvider.get(), countryProvider.get());
  }
}
