package com.zenberel.delivery.ui.region;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import orderlist.OrderListItemsProvider;

import pl.a_2;

import app.region.RegionProvider;

import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds RegionListPresenter by passing the five resolved dependencies to
 * RegionListPresenterFactory.createPresenter, in this order.
 */
public final class RegionListPresenterFactory2 implements Factory<RegionListPresenter> {
  private final RegionListPresenterFactory module;

  private final a_2<RegionListFragment> fragmentProvider;

  private final a_2<CountryStore> countryProvider;

  private final a_2<RegionProvider> apiProvider;

  private final a_2<OrderListItemsProvider> navigatorProvider;

  private final a_2<StringResources> stringsProvider;

  public RegionListPresenterFactory2(RegionListPresenterFactory module, a_2<RegionListFragment> fragmentProvider, a_2<CountryStore> countryProvider, a_2<RegionProvider> apiProvider, a_2<OrderListItemsProvider> navigatorProvider, a_2<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
    this.apiProvider = apiProvider;
    this.navigatorProvider = navigatorProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RegionListPresenterFactory2 create(RegionListPresenterFactory module, a_2<RegionListFragment> fragmentProvider, a_2<CountryStore> countryProvider, a_2<RegionProvider> apiProvider, a_2<OrderListItemsProvider> navigatorProvider, a_2<StringResources> stringsProvider) {
    return new RegionListPresenterFactory2(module, fragmentProvider, countryProvider, apiProvider, navigatorProvider, stringsProvider);
  }

  /**
   * Static so the presenter can be built from values already in hand, without a factory instance.
   * The argument order must match createPresenter.
   */
  public static RegionListPresenter provideInstance(RegionListPresenterFactory module, RegionListFragment fragment, CountryStore country, RegionProvider api, OrderListItemsProvider navigator, StringResources strings) {
    return Preconditions.e(module.createPresenter(fragment, country, api, navigator, strings));
  }

  @Override
  public RegionListPresenter get() {
    // Each call resolves every provider again and calls the module again. Nothing is cached in
    // this class.
    return provideInstance(module, fragmentProvider.get(), countryProvider.get(), apiProvider.get(), navigatorProvider.get(), stringsProvider.get());
  }
}
