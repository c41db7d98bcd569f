package ru.mibetec.ui.checkin_issues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import checkin.OrderCalculator;

import navigation.Router;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Builds CheckInIssuesPresenter through the module's create method. Nothing is cached here: every
 * get() calls get() on each injected field again and calls the module anew.
 */
public final class CheckInIssuesPresenterFactory2 implements Factory<CheckInIssuesPresenter> {
  private final CheckInIssuesPresenterFactory a;

  private final Provider<CheckInIssuesFragment> b;

  private final Provider<OrderCalculator> c;

  private final Provider<OrderProviderContract> d;

  private final Provider<OrderBatchRepository> e;

  private final Provider<Router> f;

  private final Provider<CheckInIssuesPresenterAssistedFactory> g;

  private final Provider<StringResources> h;

  public CheckInIssuesPresenterFactory2(CheckInIssuesPresenterFactory module,
      Provider<CheckInIssuesFragment> fragmentProvider,
      Provider<OrderCalculator> navigatorProvider,
      Provider<OrderProviderContract> orderProvider,
      Provider<OrderBatchRepository> orderBatchProvider, Provider<Router> analyticsProvider,
      Provider<CheckInIssuesPresenterAssistedFactory> presenterFactoryProvider,
      Provider<StringResources> stringResourcesProvider) {
    this.a = module;
    this.b = fragmentProvider;
    this.c = navigatorProvider;
    this.d = orderProvider;
    this.e = orderBatchProvider;
    this.f = analyticsProvider;
    this.g = presenterFactoryProvider;
    this.h = stringResourcesProvider;
  }

  @Override
  public CheckInIssuesPresenter get() {
    // Arguments are matched by position only, so the order b through h must follow
    // providePresenter's parameter list.
    return providePresenter(a, b.get(), c.get(), d.get(), e.get(), f.get(), g.get(), h.get());
  }

  public static CheckInIssuesPresenter providePresenter(CheckInIssuesPresenterFactory instance,
      CheckInIssuesFragment fragment, OrderCalculator orderCalculator,
      OrderProviderContract orderProvider, OrderBatchRepository orderBatchRepository, Router router,
      CheckInIssuesPresenterAssistedFactory presenterFactory, StringResources stringResources) {
    // A null from the module's create method throws here, so callers never receive a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.create(fragment, orderCalculator, orderProvider, orderBatchRepository, router, presenterFactory, stringResources));
  }

  /**
   * Static entry point taking arguments in the same order as the constructor. It only stores them
   * and resolves nothing yet.
   */
  public static CheckInIssuesPresenterFactory2 create(CheckInIssuesPresenterFactory module,
      Provider<CheckInIssuesFragment> fragmentProvider,
      Provider<OrderCalculator> navigatorProvider,
      Provider<OrderProviderContract> orderProvider,
      Provider<OrderBatchRepository> orderBatchProvider, Provider<Router> analyticsProvider,
      Provider<CheckInIssuesPresenterAssistedFactory> presenterFactoryProvider,
      Provider<StringResources> stringResourcesProvider) {
    return new CheckInIssuesPresenterFactory2(module, fragmentProvider, navigatorProvider, orderProvider, orderBatchProvider, analyticsProvider, presenterFactoryProvider, stringResourcesProvider);
  }
}
