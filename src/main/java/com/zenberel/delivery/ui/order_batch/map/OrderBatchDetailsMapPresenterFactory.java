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
   * The module type is not imported, so this name resolves to a class in this package.
   */
  private final OrderBatchDetailsPresenterFactory moduleProvider;

  private final pl.a_2<OrderBatchDetailsMapFragment> fragmentProvider;

  private final pl.a_2<OrderBatchRepository> orderBatchProvider;

  private final pl.a_2<StringResources> stringsProvider;

  public OrderBatchDetailsMapPresenterFactory(
      OrderBatchDetailsPresenterFactory moduleProvider, pl.a_2<OrderBatchDetailsMapFragment> fragmentProvider, pl.a_2<OrderBatchRepository> orderBatchProvider, pl.a_2<StringResources> stringsProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.stringsProvider = stringsProvider;
  }

  public static OrderBatchDetailsMapPresenterFactory create(
      OrderBatchDetailsPresenterFactory moduleProvider, pl.a_2<OrderBatchDetailsMapFragment> fragmentProvider, pl.a_2<OrderBatchRepository> orderBatchProvider, pl.a_2<StringResources> stringsProvider) {
    return new OrderBatchDetailsMapPresenterFactory(moduleProvider, fragmentProvider, orderBatchProvider, stringsProvider);
  }

  /**
   * The map presenter needs only the fragment, the batch repository and the strings, passed in
   * that order.
   */
  public static OrderBatchMapPresenter provideMapPresenter(OrderBatchDetailsPresenterFactory module, OrderBatchDetailsMapFragment fragment, OrderBatchRepository orderBatchProvider, StringResources stringsProvider) {
    return Preconditions.e(module.createPresenter(fragment, orderBatchProvider, stringsProvider));
  }


  /**
   * No presenter is cached. Each call resolves the three providers again.
   */
  @Override
  public OrderBatchMapPresenter get() {
    return provideMapPresenter(moduleProvider, fragmentProvider.get(), orderBatchProvider.get(), stringsProvider.get());
  }
}
