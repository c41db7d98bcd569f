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
 * Builds the presenter by delegating to the module's createPresenter. Field names do not always
 * match their types (cityProvider holds OrderListState), so each value reaches createPresenter by
 * position only.
 */
public final class AvailableOrdersMapPresenterFactory2 implements Factory<AvailableOrdersMapPresenter> {
  /**
   * The same module instance is the receiver every time, so all presenters built here come from
   * one module.
   */
  private final AvailableOrdersMapPresenterFactory module;

  private final Provider<AvailableOrdersMapFragment> fragmentProvider;

  private final Provider<OrderListState> cityProvider;

  private final Provider<OrderProviderContract> orderProviderProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<RegionProvider> orderMapperProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<HeatMapProvider> routeProvider;

  public AvailableOrdersMapPresenterFactory2(AvailableOrdersMapPresenterFactory module, Provider<AvailableOrdersMapFragment> fragmentProvider, Provider<OrderListState> cityProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<RegionProvider> orderMapperProvider, Provider<StringResources> stringsProvider, Provider<HeatMapProvider> routeProvider)  {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.cityProvider = cityProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.orderMapperProvider = orderMapperProvider;
    this.stringsProvider = stringsProvider;
    this.routeProvider = routeProvider;
  }

  @Override
  public AvailableOrdersMapPresenter get() {  
    return proxyCreatePresenter(module, fragmentProvider.get(), cityProvider.get(), orderProviderProvider.get(), orderBatchProvider.get(), orderMapperProvider.get(), stringsProvider.get(), routeProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static AvailableOrdersMapPresenterFactory2 create(AvailableOrdersMapPresenterFactory module, Provider<AvailableOrdersMapFragment> fragmentProvider, Provider<OrderListState> cityProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<RegionProvider> orderMapperProvider, Provider<StringResources> stringsProvider, Provider<HeatMapProvider> routeProvider) {    return new AvailableOrdersMapPresenterFactory2(module, fragmentProvider, cityProvider, orderProviderProvider, orderBatchProvider, orderMapperProvider, stringsProvider, routeProvider);
  }

  /** Proxies {@link AvailableOrdersMapPresenterFactory#createPresenter(AvailableOrdersMapFragment, OrderListState, OrderProviderContract, OrderBatchRepository, RegionProvider, StringResources, HeatMapProvider)}. */
  public static AvailableOrdersMapPresenter proxyCreatePresenter(AvailableOrdersMapPresenterFactory instance, AvailableOrdersMapFragment fragment, OrderListState listState, OrderProviderContract orderList, OrderBatchRepository orderBatchProvider, RegionProvider orderMapper, StringResources strings, HeatMapProvider routeProvider) {    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, listState, orderList, orderBatchProvider, orderMapper, strings, routeProvider));
  }
}
