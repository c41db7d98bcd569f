/*
 * Dagger factory that builds a WaitingService by handing five injected dependencies to
 * PaidWaitingProviderFactory.create. The constructor and the static create method only keep the
 * providers. get reads each provider on every call and passes the values to provideInstance, which
 * delegates to the module and rejects a null result.
 */
package com.zenberel.delivery.model.order.waiting;

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import appconfig.AppConfigRepository;
import clock.TimeProvider;
import app.db.dao.Database2;
import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WaitingFactory implements Factory<WaitingService> {
  /**
   * The module that actually constructs the service; this factory only collects its arguments.
   */
  private final PaidWaitingProviderFactory module;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<TimeProvider> clockProvider;

  private final Provider<Database2> databaseProvider;

  private final Provider<GlobalPushHandlerContract> pushHandlerProvider;

  private final Provider<OrderListState> orderListItemsProviderProvider;

  public WaitingFactory(PaidWaitingProviderFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<TimeProvider> clockProvider,
      Provider<Database2> databaseProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider,
      Provider<OrderListState> orderListItemsProviderProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.clockProvider = clockProvider;
    this.databaseProvider = databaseProvider;
    this.pushHandlerProvider = pushHandlerProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
  }

  /**
   * Static entry point that does the same as the constructor, so callers do not need to use new.
   */
  public static WaitingFactory create(PaidWaitingProviderFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<TimeProvider> clockProvider,
      Provider<Database2> databaseProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider,
      Provider<OrderListState> orderListItemsProviderProvider) {
    return new WaitingFactory(module, appConfigProviderProvider, clockProvider, databaseProvider, pushHandlerProvider, orderListItemsProviderProvider);
  }

  /**
   * checkNotNullFromProvides throws if module.create returns null, so a null service never reaches
   * the object graph.
   */
  public static WaitingService provideInstance(PaidWaitingProviderFactory module,
      AppConfigRepository appConfigProvider, TimeProvider clock, Database2 database,
      GlobalPushHandlerContract pushHandler, OrderListState orderListItemsProvider) {
    return Preconditions.checkNotNullFromProvides(module.create(appConfigProvider, clock, database, pushHandler, orderListItemsProvider));
  }

  @Override
  public WaitingService get() {
    // Each call fetches all five dependencies from their providers and calls module.create again;
    // whether that yields a new WaitingService depends on the module and the provider scopes.
    return provideInstance(module, appConfigProviderProvider.get(), clockProvider.get(), databaseProvider.get(), pushHandlerProvider.get(), orderListItemsProviderProvider.get());
  }
}
