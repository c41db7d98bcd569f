package com.zenberel.delivery.ui.country.root;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.github.terrakok.cicerone.Router;

import ru.mibetec.base.model.country.CountryStore;

/**
 * Builds a SelectCountryRootPresenter. The module method called here is providePresenter on
 * SelectCountryRootPresenterProvider, not createPresenter.
 */
public final class SelectCountryRootPresenterFactory implements Factory<SelectCountryRootPresenter> {
  private final SelectCountryRootPresenterProvider module;

  private final Provider<SelectCountryRootFragment> fragmentProvider;

  /**
   * Supplies the Router. subcomponentProvider and countryProvider supply the subcomponent and the
   * CountryStore.
   */
  private final Provider<Router> interactorProvider;

  private final Provider<SelectCountryRootSubcomponent> subcomponentProvider;

  private final Provider<CountryStore> countryProvider;

  public SelectCountryRootPresenterFactory(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider, Provider<Router> interactorProvider,
      Provider<SelectCountryRootSubcomponent> subcomponentProvider,
      Provider<CountryStore> countryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
    this.subcomponentProvider = subcomponentProvider;
    this.countryProvider = countryProvider;
  }

  public static SelectCountryRootPresenterFactory create(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider, Provider<Router> interactorProvider,
      Provider<SelectCountryRootSubcomponent> subcomponentProvider,
      Provider<CountryStore> countryProvider) {
    return new SelectCountryRootPresenterFactory(module, fragmentProvider, interactorProvider, subcomponentProvider, countryProvider);
  }

  /**
   * Same argument order as the module's providePresenter: fragment, router, subcomponent, country
   * store.
   */
  public static SelectCountryRootPresenter providePresenter(SelectCountryRootPresenterProvider instance,
      SelectCountryRootFragment fragmentProvider, Router interactorProvider,
      SelectCountryRootSubcomponent subcomponentProvider, CountryStore countryProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragmentProvider, interactorProvider, subcomponentProvider, countryProvider));
  }

  @Override
  public SelectCountryRootPresenter get() {
    // Queries all four providers on each call, left to right, and keeps no presenter between
    // calls.
    return providePresenter(module, fragmentProvider.get(), interactorProvider.get(), subcomponentProvider.get(), countryProvider.get());
  }
}
