package com.zenberel.delivery.ui.order_checkin;

import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.order.waiting.WaitingService;
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;

/**
 * Factory that provides CheckInTypePresenter instances for CheckInTypeFragment
 */
public final class CheckInTypePresenterFactory2 implements Factory<CheckInTypePresenter> {
  private final CheckInTypePresenterFactory moduleProvider;

  /**
   * The fragment parameters arrive as their own dependency, not through the fragment itself.
   */
  private final Provider<CheckInTypeFragment.Parameters> typeProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<OrderScreenCallbacks> routerProvider;

  private final Provider<AppConfigRepository> locationProvider;

  private final Provider<CodPaymentProvider> paymentProvider;

  private final Provider<WaitingService> waitingProvider;

  private final Provider<OrderProviderContract> contractProvider;

  public CheckInTypePresenterFactory2(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment.Parameters> typeProvider, Provider<StringResources> stringsProvider, Provider<OrderScreenCallbacks> routerProvider, Provider<AppConfigRepository> locationProvider, Provider<CodPaymentProvider> paymentProvider, Provider<WaitingService> waitingProvider, Provider<OrderProviderContract> contractProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.typeProvider = typeProvider;
    this.stringsProvider = stringsProvider;
    this.routerProvider = routerProvider;
    this.locationProvider = locationProvider;
    this.paymentProvider = paymentProvider;
    this.waitingProvider = waitingProvider;
    this.contractProvider = contractProvider;
  }

  /**
   * Seven values reach createPresenter in constructor order. Each provider type is distinct, so a
   * misordered call does not compile.
   */
  public static CheckInTypePresenter provideCheckInTypePresenter(CheckInTypePresenterFactory module, CheckInTypeFragment.Parameters typeProvider, StringResources stringsProvider, OrderScreenCallbacks routerProvider, AppConfigRepository locationProvider, CodPaymentProvider paymentProvider, WaitingService waitingProvider, OrderProviderContract contractProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(typeProvider, stringsProvider, routerProvider, locationProvider, paymentProvider, waitingProvider, contractProvider));
  }

  public static CheckInTypePresenterFactory2 create(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment.Parameters> typeProvider, Provider<StringResources> stringsProvider, Provider<OrderScreenCallbacks> routerProvider, Provider<AppConfigRepository> locationProvider, Provider<CodPaymentProvider> paymentProvider, Provider<WaitingService> waitingProvider, Provider<OrderProviderContract> contractProvider) {
    return new CheckInTypePresenterFactory2(moduleProvider, typeProvider, stringsProvider, routerProvider, locationProvider, paymentProvider, waitingProvider, contractProvider);
  }


  /**
   * Every call resolves all seven providers and asks the module for a new presenter.
   */
  @Override
  public CheckInTypePresenter get() {
    return provideCheckInTypePresenter(moduleProvider, typeProvider.get(), stringsProvider.get(), routerProvider.get(), locationProvider.get(), paymentProvider.get(), waitingProvider.get(), contractProvider.get());
  }
}
