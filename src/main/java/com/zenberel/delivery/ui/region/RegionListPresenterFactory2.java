/*
 * Supplies RegionListPresenter instances for dependency injection by reading one value from each
 * of five providers and passing them, along with a held module, to the module's createPresenter.
 * The constructor and create only store the providers, and nothing is resolved until get runs.
 * Each get asks every provider again, so whether a presenter or dependency is shared is decided by
 * those providers and the module, not here. A null from createPresenter becomes an exception
 * instead of a result.
 */
package com.zenberel.delivery.ui.region;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.factory.OrderListState;

import javax.inject.Provider;

import app.region.RegionProvider;

import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

public final class RegionListPresenterFactory2 implements Factory<RegionListPresenter> {
  private final RegionListPresenterFactory module;

  private final Provider<RegionListFragment> fragmentProvider;

  private final Provider<CountryStore> countryProvider;

  private final Provider<RegionProvider> regionProviderContractProvider;

  private final Provider<OrderListState> orderListItemsProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public RegionListPresenterFactory2(RegionListPresenterFactory module, Provider<RegionListFragment> fragmentProvider, Provider<CountryStore> countryProvider, Provider<RegionProvider> regionProviderContractProvider, Provider<OrderListState> orderListItemsProviderProvider, Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
    this.regionProviderContractProvider = regionProviderContractProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  /**
   * Same as calling the constructor, so a broken provider only fails at the first get.
   */
  public static RegionListPresenterFactory2 create(RegionListPresenterFactory module, Provider<RegionListFragment> fragmentProvider, Provider<CountryStore> countryProvider, Provider<RegionProvider> regionProviderContractProvider, Provider<OrderListState> orderListItemsProviderProvider, Provider<StringResources> stringsProvider) {
    return new RegionListPresenterFactory2(module, fragmentProvider, countryProvider, regionProviderContractProvider, orderListItemsProviderProvider, stringsProvider);
  }

  /**
   * Usable without a factory instance; arguments go to createPresenter in this order, and
   * checkNotNullFromProvides throws if it returns null.
   */
  public static RegionListPresenter provideInstance(RegionListPresenterFactory module, RegionListFragment fragment, CountryStore country, RegionProvider regionProviderContract, OrderListState orderListItemsProvider, StringResources strings) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, country, regionProviderContract, orderListItemsProvider, strings));
  }

  @Override
  public RegionListPresenter get() {
    // Providers are read left to right, fragment first and strings last, before the module runs;
    // an exception from any of them stops creation.
    return provideInstance(module, fragmentProvider.get(), countryProvider.get(), regionProviderContractProvider.get(), orderListItemsProviderProvider.get(), stringsProvider.get());
  }
}
