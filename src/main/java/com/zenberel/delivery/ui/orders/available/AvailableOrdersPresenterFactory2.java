/*
 * Builds an AvailableOrdersPresenter for dependency injection. It implements Dagger's Factory by
 * holding a module instance and five providers. Each call to get resolves all five providers and
 * passes their values, in order, to the module's create method through the static
 * provideAvailableOrdersPresenter. The static create method only wraps the arguments in a new
 * factory, so nothing is resolved until get is called.
 */
package com.zenberel.delivery.ui.orders.available;

import com.zenberel.delivery.model.AuthorizationManager;

import app.factory.OrderListState;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class AvailableOrdersPresenterFactory2 implements Factory<AvailableOrdersPresenter> {
  /**
   * The module that actually builds the presenter; this factory supplies its create method's
   * arguments.
   */
  private final AvailableOrdersPresenterFactory module;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<OrderListState> orderListItemsProviderProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  private final Provider<TimeProvider> clockProvider;

  public AvailableOrdersPresenterFactory2(AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<OrderListState> orderListItemsProviderProvider,
      Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider,
      Provider<TimeProvider> clockProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.stringsProvider = stringsProvider;
    this.authorizationProvider = authorizationProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Arguments go to create in the order received.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersPresenter(
      AvailableOrdersPresenterFactory instance, AppConfigRepository appConfigProvider, OrderListState orderListItemsProvider,
      StringResources strings, AuthorizationManager authorization, TimeProvider clock) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module's create
    // returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.create(appConfigProvider, orderListItemsProvider, strings, authorization, clock));
  }

  /**
   * Stores the module and the providers only; no provider is queried here.
   */
  public static AvailableOrdersPresenterFactory2 create(AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<OrderListState> orderListItemsProviderProvider,
      Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider,
      Provider<TimeProvider> clockProvider) {
    return new AvailableOrdersPresenterFactory2(module, appConfigProviderProvider, orderListItemsProviderProvider, stringsProvider, authorizationProvider, clockProvider);
  }

  /**
   * Each call fetches new values from all five providers and asks the module to build a presenter,
   * so whether instances are shared depends on those providers and the module.
   */
  @Override
  public AvailableOrdersPresenter get() {
    return provideAvailableOrdersPresenter(module, appConfigProviderProvider.get(), orderListItemsProviderProvider.get(), stringsProvider.get(), authorizationProvider.get(), clockProvider.get());
  }
}
