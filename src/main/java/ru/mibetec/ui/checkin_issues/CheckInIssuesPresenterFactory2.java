/*
 * Lets Dagger obtain a CheckInIssuesPresenter by delegating to a module object. The constructor
 * and the static create only store the module and unresolved providers, so nothing is fetched
 * until get() runs. get() resolves every provider and passes the results to providePresenter. That
 * static method calls the module's create and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws instead of returning null.
 */
package ru.mibetec.ui.checkin_issues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import checkin.FailedDeliveryProvider;

import navigation.Router;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class CheckInIssuesPresenterFactory2 implements Factory<CheckInIssuesPresenter> {
  /**
   * Does the real construction; this class only gathers its arguments.
   */
  private final CheckInIssuesPresenterFactory module;

  private final Provider<CheckInIssuesFragment> fragmentProvider;

  private final Provider<FailedDeliveryProvider> failedDeliveryProviderProvider;

  private final Provider<OrderProviderContract> orderProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<Router> routerProvider;

  /**
   * Supplies the Screen-building factory, which is handed to the module along with the other
   * dependencies.
   */
  private final Provider<CheckInIssuesPresenterAssistedFactory> presenterFactoryProvider;

  private final Provider<StringResources> stringResourcesProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is created here.
   */
  public CheckInIssuesPresenterFactory2(CheckInIssuesPresenterFactory module,
      Provider<CheckInIssuesFragment> fragmentProvider,
      Provider<FailedDeliveryProvider> failedDeliveryProviderProvider,
      Provider<OrderProviderContract> orderProvider,
      Provider<OrderBatchRepository> orderBatchProvider, Provider<Router> routerProvider,
      Provider<CheckInIssuesPresenterAssistedFactory> presenterFactoryProvider,
      Provider<StringResources> stringResourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.failedDeliveryProviderProvider = failedDeliveryProviderProvider;
    this.orderProvider = orderProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.routerProvider = routerProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  /**
   * Each call resolves all seven providers afresh; whether that yields new instances depends on
   * how each provider is bound.
   */
  @Override
  public CheckInIssuesPresenter get() {
    // Arguments are matched by position only, so the order fragmentProvider through stringResourcesProvider must follow
    // providePresenter's parameter list.
    return providePresenter(module, fragmentProvider.get(), failedDeliveryProviderProvider.get(), orderProvider.get(), orderBatchProvider.get(), routerProvider.get(), presenterFactoryProvider.get(), stringResourcesProvider.get());
  }

  /**
   * Public and static so the presenter can be built from values that are already resolved; a null
   * from the module's create causes an exception here rather than a null presenter.
   */
  public static CheckInIssuesPresenter providePresenter(CheckInIssuesPresenterFactory instance,
      CheckInIssuesFragment fragment, FailedDeliveryProvider failedDeliveryProvider,
      OrderProviderContract orderProvider, OrderBatchRepository orderBatchRepository, Router router,
      CheckInIssuesPresenterAssistedFactory presenterFactory, StringResources stringResources) {
    return Preconditions.checkNotNullFromProvides(instance.create(fragment, failedDeliveryProvider, orderProvider, orderBatchRepository, router, presenterFactory, stringResources));
  }

  /**
   * Same as the constructor; the providers stay unresolved until get().
   */
  public static CheckInIssuesPresenterFactory2 create(CheckInIssuesPresenterFactory module,
      Provider<CheckInIssuesFragment> fragmentProvider,
      Provider<FailedDeliveryProvider> failedDeliveryProviderProvider,
      Provider<OrderProviderContract> orderProvider,
      Provider<OrderBatchRepository> orderBatchProvider, Provider<Router> routerProvider,
      Provider<CheckInIssuesPresenterAssistedFactory> presenterFactoryProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new CheckInIssuesPresenterFactory2(module, fragmentProvider, failedDeliveryProviderProvider, orderProvider, orderBatchProvider, routerProvider, presenterFactoryProvider, stringResourcesProvider);
  }
}
