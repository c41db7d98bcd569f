package com.zenberel.delivery.ui.orders.available.map;

import app.factory.OrderListState;

import app.region.RegionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import heatmap.HeatMapProvider;

import pl.a_2;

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

  private final a_2<AvailableOrdersMapFragment> fragmentProvider;

  private final a_2<OrderListState> cityProvider;

  private final a_2<OrderProviderContract> orderProviderProvider;

  private final a_2<OrderBatchRepository> orderBatchProvider;

  private final a_2<RegionProvider> orderMapperProvider;

  private final a_2<StringResources> stringsProvider;

  private final a_2<HeatMapProvider> routeProvider;

  public AvailableOrdersMapPresenterFactory2(AvailableOrdersMapPresenterFactory module, a_2<AvailableOrdersMapFragment> fragmentProvider, a_2<OrderListState> cityProvider, a_2<OrderProviderContract> orderProviderProvider, a_2<OrderBatchRepository> orderBatchProvider, a_2<RegionProvider> orderMapperProvider, a_2<StringResources> stringsProvider, a_2<HeatMapProvider> routeProvider)  {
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
  public static AvailableOrdersMapPresenterFactory2 create(AvailableOrdersMapPresenterFactory module, a_2<AvailableOrdersMapFragment> fragmentProvider, a_2<OrderListState> cityProvider, a_2<OrderProviderContract> orderProviderProvider, a_2<OrderBatchRepository> orderBatchProvider, a_2<RegionProvider> orderMapperProvider, a_2<StringResources> stringsProvider, a_2<HeatMapProvider> routeProvider) {    return new AvailableOrdersMapPresenterFactory2(module, fragmentProvider, cityProvider, orderProviderProvider, orderBatchProvider, orderMapperProvider, stringsProvider, routeProvider);
  }

  /** Proxies {@link AvailableOrdersMapPresenterFactory#createPresenter(AvailableOrdersMapFragment, OrderListState, OrderProviderContract, OrderBatchRepository, RegionProvider, StringResources, HeatMapProvider)}. */
  public static AvailableOrdersMapPresenter proxyCreatePresenter(AvailableOrdersMapPresenterFactory instance, AvailableOrdersMapFragment fragment, OrderListState listState, OrderProviderContract orderList, OrderBatchRepository orderBatchProvider, RegionProvider orderMapper, StringResources strings, HeatMapProvider routeProvider) {    return Preconditions.e(instance.createPresenter(fragment, listState, orderList, orderBatchProvider, orderMapper, strings, routeProvider));
  }
}
