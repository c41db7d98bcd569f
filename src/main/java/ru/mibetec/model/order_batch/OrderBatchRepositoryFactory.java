package ru.mibetec.model.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import clock.TimeProvider;
import app.db.dao.Database2;
import app.network.ApiBuilder;
import ru.mibetec.model.order.OrderProviderContract;

/**
 * Builds an OrderBatchRepository from the module and four providers. Nothing is cached here, so
 * every get() call asks the module's createProvider for a new result.
 */
public final class OrderBatchRepositoryFactory implements Factory<OrderBatchRepository> {
  private final OrderBatchProviderFactory module;

  private final javax.inject.Provider<ApiBuilder> batchProvider;

  private final javax.inject.Provider<Database2> detailsProvider;

  private final javax.inject.Provider<OrderProviderContract> orderProviderContract;

  private final javax.inject.Provider<TimeProvider> pricingProvider;

  public OrderBatchRepositoryFactory(OrderBatchProviderFactory module,
      javax.inject.Provider<ApiBuilder> batchProvider, javax.inject.Provider<Database2> detailsProvider,
      javax.inject.Provider<OrderProviderContract> orderProviderContract,
      javax.inject.Provider<TimeProvider> pricingProvider) {
    this.module = module;
    this.batchProvider = batchProvider;
    this.detailsProvider = detailsProvider;
    this.orderProviderContract = orderProviderContract;
    this.pricingProvider = pricingProvider;
  }

  public static OrderBatchRepositoryFactory create(OrderBatchProviderFactory module,
      javax.inject.Provider<ApiBuilder> batchProvider, javax.inject.Provider<Database2> detailsProvider,
      javax.inject.Provider<OrderProviderContract> orderProviderContract,
      javax.inject.Provider<TimeProvider> pricingProvider) {
    return new OrderBatchRepositoryFactory(module, batchProvider, detailsProvider, orderProviderContract, pricingProvider);
  }

  public static OrderBatchRepository newInstance(OrderBatchProviderFactory module,
      ApiBuilder batchProvider, Database2 detailsProvider,
      OrderProviderContract orderProviderContract, TimeProvider pricingProvider) {
    // Arguments are passed by type in createProvider's order: ApiBuilder, Database2,
    // OrderProviderContract, then TimeProvider. Keep that order if parameters are added or
    // renamed.
    return Preconditions.checkNotNullFromProvides(module.createProvider(batchProvider, detailsProvider, orderProviderContract, pricingProvider));
  }

  @Override
  public OrderBatchRepository get() {
    // All four providers are resolved on every call, before createProvider runs.
    return newInstance(module, batchProvider.get(), detailsProvider.get(), orderProviderContract.get(), pricingProvider.get());
  }
}
