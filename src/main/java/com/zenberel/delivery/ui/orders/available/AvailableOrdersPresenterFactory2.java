package com.zenberel.delivery.ui.orders.available;

import com.zenberel.delivery.model.AuthorizationManager;

import app.factory.OrderListState;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Each get() resolves every provider again and hands the results to module.create; nothing is
 * cached in this class.
 */
public final class AvailableOrdersPresenterFactory2 implements Factory<AvailableOrdersPresenter> {
  private final AvailableOrdersPresenterFactory module;

  private final Provider<AppConfigRepository> interactorProvider;

  private final Provider<OrderListState> repositoryProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  private final Provider<TimeProvider> analyticsProvider;

  public AvailableOrdersPresenterFactory2(AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> interactorProvider, Provider<OrderListState> repositoryProvider,
      Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider,
      Provider<TimeProvider> analyticsProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.stringsProvider = stringsProvider;
    this.authorizationProvider = authorizationProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Arguments go to create in the order received. Several parameter names do not match their types
   * (interactor is an AppConfigRepository, analytics a TimeProvider), so follow the types when
   * reordering.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersPresenter(
      AvailableOrdersPresenterFactory instance, AppConfigRepository interactor, OrderListState repository,
      StringResources strings, AuthorizationManager authorization, TimeProvider analytics) {
    return Preconditions.checkNotNullFromProvides(instance.create(interactor, repository, strings, authorization, analytics));
  }

  public static AvailableOrdersPresenterFactory2 create(AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> interactorProvider, Provider<OrderListState> repositoryProvider,
      Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider,
      Provider<TimeProvider> analyticsProvider) {
    return new AvailableOrdersPresenterFactory2(module, interactorProvider, repositoryProvider, stringsProvider, authorizationProvider, analyticsProvider);
  }

  @Override
  public AvailableOrdersPresenter get() {
    // Providers are resolved left to right, before module is invoked.
    return provideAvailableOrdersPresenter(module, interactorProvider.get(), repositoryProvider.get(), stringsProvider.get(), authorizationProvider.get(), analyticsProvider.get());
  }
}
