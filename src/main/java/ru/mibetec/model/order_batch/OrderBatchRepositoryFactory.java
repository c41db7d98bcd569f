/*
 * Builds an OrderBatchRepository for Dagger by taking four dependencies from injected providers
 * and passing them to the module's createProvider method. create wraps the providers in a factory.
 * get reads a fresh value from each provider and hands off to newInstance, which does the
 * construction and can also be called directly with ready objects.
 */
package ru.mibetec.model.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import clock.TimeProvider;
import app.db.dao.Database2;
import app.network.ApiBuilder;
import ru.mibetec.model.order.OrderProviderContract;

public final class OrderBatchRepositoryFactory implements Factory<OrderBatchRepository> {
  private final OrderBatchProviderFactory module;

  private final javax.inject.Provider<ApiBuilder> apiBuilderProvider;

  private final javax.inject.Provider<Database2> databaseProvider;

  private final javax.inject.Provider<OrderProviderContract> orderProviderProvider;

  private final javax.inject.Provider<TimeProvider> clockProvider;

  public OrderBatchRepositoryFactory(OrderBatchProviderFactory module,
      javax.inject.Provider<ApiBuilder> apiBuilderProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<OrderProviderContract> orderProviderProvider,
      javax.inject.Provider<TimeProvider> clockProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
    this.databaseProvider = databaseProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.clockProvider = clockProvider;
  }

  public static OrderBatchRepositoryFactory create(OrderBatchProviderFactory module,
      javax.inject.Provider<ApiBuilder> apiBuilderProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<OrderProviderContract> orderProviderProvider,
      javax.inject.Provider<TimeProvider> clockProvider) {
    return new OrderBatchRepositoryFactory(module, apiBuilderProvider, databaseProvider, orderProviderProvider, clockProvider);
  }

  public static OrderBatchRepository newInstance(OrderBatchProviderFactory module,
      ApiBuilder apiBuilder, Database2 database,
      OrderProviderContract orderProvider, TimeProvider clock) {
    // checkNotNullFromProvides throws a NullPointerException if createProvider returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(module.createProvider(apiBuilder, database, orderProvider, clock));
  }

  @Override
  public OrderBatchRepository get() {
    // Providers are read in argument order on every call and nothing is cached here, so each get
    // call runs createProvider again.
    return newInstance(module, apiBuilderProvider.get(), databaseProvider.get(), orderProviderProvider.get(), clockProvider.get());
  }
}
