package com.zenberel.delivery.ui.top_up.payment_page;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

import app.topup.TopUpRepository;

/**
 * Dagger factory for PaymentPagePresenter. It calls the module on every get() and keeps no
 * instance.
 */
public final class PaymentPagePresenterFactory2 implements Factory<PaymentPagePresenter> {
  private final PaymentPagePresenterFactory module;

  private final Provider<TopUpRepository> routerProvider;

  private final Provider<PaymentPageFragment> fragmentProvider;

  private final Provider<StringResources> resourcesProvider;

  public PaymentPagePresenterFactory2(PaymentPagePresenterFactory module,
      Provider<TopUpRepository> routerProvider, Provider<PaymentPageFragment> fragmentProvider,
      Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.fragmentProvider = fragmentProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PaymentPagePresenterFactory2 create(PaymentPagePresenterFactory module,
      Provider<TopUpRepository> routerProvider, Provider<PaymentPageFragment> fragmentProvider,
      Provider<StringResources> resourcesProvider) {
    return new PaymentPagePresenterFactory2(module, routerProvider, fragmentProvider, resourcesProvider);
  }

  /**
   * The router comes first, then the fragment, then resources, following createPresenter's
   * parameter order.
   */
  public static PaymentPagePresenter provideInstance(PaymentPagePresenterFactory module,
      TopUpRepository router, PaymentPageFragment fragment, StringResources resources) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(router, fragment, resources));
  }

  @Override
  public PaymentPagePresenter get() {
    // Each call resolves all three providers and builds a new presenter.
    return provideInstance(module, routerProvider.get(), fragmentProvider.get(), resourcesProvider.get());
  }
}
