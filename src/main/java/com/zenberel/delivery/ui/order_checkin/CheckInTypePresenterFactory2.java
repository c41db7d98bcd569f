/*
 * Builds a CheckInTypePresenter through the module's createPresenter, feeding it seven provider
 * values: Parameters, StringResources, OrderScreenCallbacks, AppConfigRepository,
 * CodPaymentProvider, WaitingService and OrderProviderContract. Unlike the order batch factories,
 * it takes no fragment. Fragment-derived data arrives as Parameters and OrderScreenCallbacks, the
 * types that CheckInTypeArgsFactory and CheckInRouterFactory obtain from the fragment. On each
 * call, get resolves all seven providers and passes the values to provideCheckInTypePresenter,
 * which throws NullPointerException for a null presenter.
 */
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
  /**
   * Module offering createPresenter, getParameters and getOrderExecutionView; this factory calls
   * only createPresenter.
   */
  private final CheckInTypePresenterFactory module;

  /**
   * Provides the Parameters object that createPresenter receives first; CheckInTypeArgsFactory
   * yields this type from the fragment.
   */
  private final Provider<CheckInTypeFragment.Parameters> parametersProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Provides the OrderScreenCallbacks passed as orderExecutionView; CheckInRouterFactory yields
   * this type via getOrderExecutionView.
   */
  private final Provider<OrderScreenCallbacks> orderExecutionViewProvider;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<CodPaymentProvider> codPaymentProviderProvider;

  /**
   * The WaitingService from this provider reaches createPresenter under the parameter name
   * paidWaitingProviderContract.
   */
  private final Provider<WaitingService> paidWaitingProviderContractProvider;

  private final Provider<OrderProviderContract> orderProviderContractProvider;

  /**
   * Stores the module and seven providers without invoking them, so no dependency is resolved
   * until get runs.
   */
  public CheckInTypePresenterFactory2(
      CheckInTypePresenterFactory module, Provider<CheckInTypeFragment.Parameters> parametersProvider, Provider<StringResources> stringsProvider, Provider<OrderScreenCallbacks> orderExecutionViewProvider, Provider<AppConfigRepository> appConfigProviderProvider, Provider<CodPaymentProvider> codPaymentProviderProvider, Provider<WaitingService> paidWaitingProviderContractProvider, Provider<OrderProviderContract> orderProviderContractProvider
      ) {
    this.module = module;
    this.parametersProvider = parametersProvider;
    this.stringsProvider = stringsProvider;
    this.orderExecutionViewProvider = orderExecutionViewProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.codPaymentProviderProvider = codPaymentProviderProvider;
    this.paidWaitingProviderContractProvider = paidWaitingProviderContractProvider;
    this.orderProviderContractProvider = orderProviderContractProvider;
  }

  /**
   * Accepts already resolved values and forwards them in the same order to module.createPresenter;
   * a null return raises NullPointerException from checkNotNullFromProvides.
   */
  public static CheckInTypePresenter provideCheckInTypePresenter(CheckInTypePresenterFactory module, CheckInTypeFragment.Parameters parameters, StringResources strings, OrderScreenCallbacks orderExecutionView, AppConfigRepository appConfigProvider, CodPaymentProvider codPaymentProvider, WaitingService paidWaitingProviderContract, OrderProviderContract orderProviderContract) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(parameters, strings, orderExecutionView, appConfigProvider, codPaymentProvider, paidWaitingProviderContract, orderProviderContract));
  }

  public static CheckInTypePresenterFactory2 create(
      CheckInTypePresenterFactory module, Provider<CheckInTypeFragment.Parameters> parametersProvider, Provider<StringResources> stringsProvider, Provider<OrderScreenCallbacks> orderExecutionViewProvider, Provider<AppConfigRepository> appConfigProviderProvider, Provider<CodPaymentProvider> codPaymentProviderProvider, Provider<WaitingService> paidWaitingProviderContractProvider, Provider<OrderProviderContract> orderProviderContractProvider) {
    return new CheckInTypePresenterFactory2(module, parametersProvider, stringsProvider, orderExecutionViewProvider, appConfigProviderProvider, codPaymentProviderProvider, paidWaitingProviderContractProvider, orderProviderContractProvider);
  }


  @Override
  public CheckInTypePresenter get() {
    // Providers are called left to right, parameters first and the order provider last; any
    // provider exception aborts the call before createPresenter runs.
    return provideCheckInTypePresenter(module, parametersProvider.get(), stringsProvider.get(), orderExecutionViewProvider.get(), appConfigProviderProvider.get(), codPaymentProviderProvider.get(), paidWaitingProviderContractProvider.get(), orderProviderContractProvider.get());
  }
}
