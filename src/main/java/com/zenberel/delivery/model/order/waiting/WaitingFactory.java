package com.zenberel.delivery.model.order.waiting;

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import appconfig.AppConfigRepository;
import clock.TimeProvider;
import app.db.dao.Database2;
import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() resolves all five providers and asks the module for a new
 * WaitingService, with no caching here.
 */
public final class WaitingFactory implements Factory<WaitingService> {
  private final PaidWaitingProviderFactory module;

  /**
   * Go by the types, not the names: this supplies the AppConfigRepository, and paidWaitingProvider
   * supplies the TimeProvider.
   */
  private final Provider<AppConfigRepository> stateProvider;

  private final Provider<TimeProvider> paidWaitingProvider;

  private final Provider<Database2> interruptionProvider;

  private final Provider<GlobalPushHandlerContract> pushHandlerProvider;

  private final Provider<OrderListState> scopeProvider;

  public WaitingFactory(PaidWaitingProviderFactory module,
      Provider<AppConfigRepository> stateProvider, Provider<TimeProvider> paidWaitingProvider,
      Provider<Database2> interruptionProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider,
      Provider<OrderListState> scopeProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.paidWaitingProvider = paidWaitingProvider;
    this.interruptionProvider = interruptionProvider;
    this.pushHandlerProvider = pushHandlerProvider;
    this.scopeProvider = scopeProvider;
  }

  public static WaitingFactory create(PaidWaitingProviderFactory module,
      Provider<AppConfigRepository> stateProvider, Provider<TimeProvider> paidWaitingProvider,
      Provider<Database2> interruptionProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider,
      Provider<OrderListState> scopeProvider) {
    return new WaitingFactory(module, stateProvider, paidWaitingProvider, interruptionProvider, pushHandlerProvider, scopeProvider);
  }

  /**
   * This is static, so a caller that already holds resolved dependencies can build the service
   * without providers.
   */
  public static WaitingService provideInstance(PaidWaitingProviderFactory module,
      AppConfigRepository state, TimeProvider paidWaiting, Database2 interruptionProvider,
      GlobalPushHandlerContract pushHandler, OrderListState scope) {
    return Preconditions.checkNotNullFromProvides(module.create(state, paidWaiting, interruptionProvider, pushHandler, scope));
  }

  @Override
  public WaitingService get() {
    // Arguments must follow module.create's order: config, time provider, database, push handler,
    // order list state.
    return provideInstance(module, stateProvider.get(), paidWaitingProvider.get(), interruptionProvider.get(), pushHandlerProvider.get(), scopeProvider.get());
  }
}
