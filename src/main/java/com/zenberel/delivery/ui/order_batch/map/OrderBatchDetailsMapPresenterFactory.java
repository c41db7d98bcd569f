/*
 * Produces OrderBatchMapPresenter instances through the createPresenter overload of
 * OrderBatchDetailsPresenterFactory that takes an OrderBatchDetailsMapFragment, an
 * OrderBatchRepository and StringResources. On every call, get pulls those three values from
 * javax.inject providers and passes them to the static provideMapPresenter. That method throws
 * NullPointerException if the module returns null. No presenter is cached between calls.
 */
package com.zenberel.delivery.ui.order_batch.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Factory that provides OrderBatchMapPresenter instances for OrderBatchDetailsMapFragment
 */
public final class OrderBatchDetailsMapPresenterFactory implements Factory<OrderBatchMapPresenter> {
  /**
   * Same module type that OrderBatchDetailsPresenterFactory2 uses; because the fragment argument
   * has a different static type, overload resolution picks the map variant of createPresenter.
   */
  private final OrderBatchDetailsPresenterFactory module;

  private final javax.inject.Provider<OrderBatchDetailsMapFragment> fragmentProvider;

  private final javax.inject.Provider<OrderBatchRepository> orderBatchProvider;

  private final javax.inject.Provider<StringResources> stringsProvider;

  public OrderBatchDetailsMapPresenterFactory(
      OrderBatchDetailsPresenterFactory module, javax.inject.Provider<OrderBatchDetailsMapFragment> fragmentProvider, javax.inject.Provider<OrderBatchRepository> orderBatchProvider, javax.inject.Provider<StringResources> stringsProvider
      ) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.stringsProvider = stringsProvider;
  }

  public static OrderBatchDetailsMapPresenterFactory create(
      OrderBatchDetailsPresenterFactory module, javax.inject.Provider<OrderBatchDetailsMapFragment> fragmentProvider, javax.inject.Provider<OrderBatchRepository> orderBatchProvider, javax.inject.Provider<StringResources> stringsProvider) {
    return new OrderBatchDetailsMapPresenterFactory(module, fragmentProvider, orderBatchProvider, stringsProvider);
  }

  public static OrderBatchMapPresenter provideMapPresenter(OrderBatchDetailsPresenterFactory module, OrderBatchDetailsMapFragment fragment, OrderBatchRepository orderBatchProvider, StringResources strings) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatchProvider, strings));
  }


  @Override
  public OrderBatchMapPresenter get() {
    // The fragment, repository and strings are fetched in that order before the module is
    // consulted.
    return provideMapPresenter(module, fragmentProvider.get(), orderBatchProvider.get(), stringsProvider.get());
  }
}
