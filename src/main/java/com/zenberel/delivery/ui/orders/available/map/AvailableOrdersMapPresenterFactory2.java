/*
 * Supplies an AvailableOrdersMapPresenter on demand. The constructor and create only store a
 * module and seven providers. Each get call then draws one value from every provider, left to
 * right, and hands them all to the module. The result passes through Dagger's
 * checkNotNullFromProvides, so a null from createPresenter surfaces here as a NullPointerException
 * rather than as a null presenter.
 */
package com.zenberel.delivery.ui.orders.available.map;

import app.factory.OrderListState;

import app.region.RegionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import heatmap.HeatMapProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Builds the presenter by delegating to the module's createPresenter. Each value reaches
 * createPresenter by position only.
 */
public final class AvailableOrdersMapPresenterFactory2 implements Factory<AvailableOrdersMapPresenter> {
  /**
   * Object whose createPresenter builds the presenter; it is called on every get, not once.
   */
  private final AvailableOrdersMapPresenterFactory module;

  private final Provider<AvailableOrdersMapFragment> fragmentProvider;

  /**
   * Despite its name, this provider yields an OrderListState, which reaches createPresenter as
   * listState.
   */
  private final Provider<OrderListState> orderListItemsProviderProvider;

  private final Provider<OrderProviderContract> orderProviderProvider;

  /**
   * Provides the OrderBatchRepository passed as createPresenter's orderBatchProvider argument.
   */
  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<RegionProvider> regionProviderProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<HeatMapProvider> heatmapProviderProvider;

  /**
   * Only stores the references and invokes no provider, so a failing provider shows up in get,
   * never during construction.
   */
  public AvailableOrdersMapPresenterFactory2(AvailableOrdersMapPresenterFactory module, Provider<AvailableOrdersMapFragment> fragmentProvider, Provider<OrderListState> orderListItemsProviderProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<RegionProvider> regionProviderProvider, Provider<StringResources> stringsProvider, Provider<HeatMapProvider> heatmapProviderProvider)  {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.regionProviderProvider = regionProviderProvider;
    this.stringsProvider = stringsProvider;
    this.heatmapProviderProvider = heatmapProviderProvider;
  }

  @Override
  public AvailableOrdersMapPresenter get() {  
    // Java evaluates these arguments left to right, so the providers run in field order, fragment
    // first and heat map last. A provider that throws stops the ones after it, and createPresenter
    // is then not reached.
    return proxyCreatePresenter(module, fragmentProvider.get(), orderListItemsProviderProvider.get(), orderProviderProvider.get(), orderBatchProvider.get(), regionProviderProvider.get(), stringsProvider.get(), heatmapProviderProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order. It adds no caching or
   * scoping, so whether successive get calls share a presenter depends only on what
   * createPresenter returns.
   */
  public static AvailableOrdersMapPresenterFactory2 create(AvailableOrdersMapPresenterFactory module, Provider<AvailableOrdersMapFragment> fragmentProvider, Provider<OrderListState> orderListItemsProviderProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<RegionProvider> regionProviderProvider, Provider<StringResources> stringsProvider, Provider<HeatMapProvider> heatmapProviderProvider) {    return new AvailableOrdersMapPresenterFactory2(module, fragmentProvider, orderListItemsProviderProvider, orderProviderProvider, orderBatchProvider, regionProviderProvider, stringsProvider, heatmapProviderProvider);
  }

  /** Proxies {@link AvailableOrdersMapPresenterFactory#createPresenter(AvailableOrdersMapFragment, OrderListState, OrderProviderContract, OrderBatchRepository, RegionProvider, StringResources, HeatMapProvider)}. */
  public static AvailableOrdersMapPresenter proxyCreatePresenter(AvailableOrdersMapPresenterFactory instance, AvailableOrdersMapFragment fragment, OrderListState listState, OrderProviderContract orderProvider, OrderBatchRepository orderBatchProvider, RegionProvider regionProvider, StringResources strings, HeatMapProvider heatmapProvider) {    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, listState, orderProvider, orderBatchProvider, regionProvider, strings, heatmapProvider));
  }
}
