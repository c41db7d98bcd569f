/*
 * A dagger Factory that builds a GetTaxiTabsPresenter by delegating to a
 * GetTaxiTabsPresenterFactory object. The constructor and create only store that object and four
 * providers. Each get reads one value from every provider in a fixed order and hands them to
 * newInstance, which makes the call and the null check. Nothing changes after construction, so one
 * instance can serve repeated get calls.
 */
package com.zenberel.delivery.ui.gett.tabs;

import com.zenberel.delivery.model.AuthorizationManager;

import app.factory.OrderListState;

import dagger.internal.Factory;

import com.github.terrakok.cicerone.Router;

public final class GetTaxiTabsPresenterFactory2 implements Factory<GetTaxiTabsPresenter> {
  private final GetTaxiTabsPresenterFactory factory;

  private final javax.inject.Provider<AuthorizationManager> authorizationManagerProvider;

  private final javax.inject.Provider<Router> routerProvider;

  /**
   * Supplies the OrderListState that goes third into factory.create.
   */
  private final javax.inject.Provider<OrderListState> orderListItemsProviderProvider;

  private final javax.inject.Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider;

  public GetTaxiTabsPresenterFactory2(
      GetTaxiTabsPresenterFactory factory,
      javax.inject.Provider<AuthorizationManager> authorizationManagerProvider,
      javax.inject.Provider<Router> routerProvider,
      javax.inject.Provider<OrderListState> orderListItemsProviderProvider,
      javax.inject.Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider) {
    this.factory = factory;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.routerProvider = routerProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  public static GetTaxiTabsPresenterFactory2 create(
      GetTaxiTabsPresenterFactory factory,
      javax.inject.Provider<AuthorizationManager> authorizationManagerProvider,
      javax.inject.Provider<Router> routerProvider,
      javax.inject.Provider<OrderListState> orderListItemsProviderProvider,
      javax.inject.Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider) {
    return new GetTaxiTabsPresenterFactory2(factory, authorizationManagerProvider, routerProvider, orderListItemsProviderProvider, stringsProvider);
  }

  /**
   * Hands the four values to factory.createPresenter in the same order, and returns what Preconditions.checkNotNullFromProvides
   * gives back for that result.
   */
  public static GetTaxiTabsPresenter newInstance(GetTaxiTabsPresenterFactory factory,
      AuthorizationManager authorizationManager, Router router, OrderListState orderListItemsProvider,
      ru.mibetec.base.resource.strings.StringResources strings) {
    // Calls factory.create with the authorization manager, router, order list state and strings,
    // in that order. checkNotNullFromProvides throws a NullPointerException if create returned
    // null; otherwise it returns the same presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(factory.create(authorizationManager, router, orderListItemsProvider, strings));
  }

  @Override
  public GetTaxiTabsPresenter get() {
    // Each call reads every provider once. Whether presenters share collaborators depends on what
    // those providers return.
    return newInstance(factory, authorizationManagerProvider.get(), routerProvider.get(), orderListItemsProviderProvider.get(), stringsProvider.get());
  }
}
