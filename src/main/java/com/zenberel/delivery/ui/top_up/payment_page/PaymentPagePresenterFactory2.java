/*
 * Dagger factory that builds PaymentPagePresenter by calling the PaymentPagePresenterFactory
 * module's createPresenter with a top-up repository, the PaymentPageFragment and string resources.
 * get() resolves the three providers on each call and routes them through the static
 * provideInstance. There, Dagger rejects a null result with a NullPointerException.
 */
package com.zenberel.delivery.ui.top_up.payment_page;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

import app.topup.TopUpRepository;

public final class PaymentPagePresenterFactory2 implements Factory<PaymentPagePresenter> {
  private final PaymentPagePresenterFactory module;

  /**
   * Supplies the TopUpRepository. It is declared before the fragment provider, and that order is
   * kept through the constructor, create and get.
   */
  private final Provider<TopUpRepository> topUpBalanceProviderProvider;

  private final Provider<PaymentPageFragment> fragmentProvider;

  private final Provider<StringResources> resourcesProvider;

  public PaymentPagePresenterFactory2(PaymentPagePresenterFactory module,
      Provider<TopUpRepository> topUpBalanceProviderProvider, Provider<PaymentPageFragment> fragmentProvider,
      Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.topUpBalanceProviderProvider = topUpBalanceProviderProvider;
    this.fragmentProvider = fragmentProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PaymentPagePresenterFactory2 create(PaymentPagePresenterFactory module,
      Provider<TopUpRepository> topUpBalanceProviderProvider, Provider<PaymentPageFragment> fragmentProvider,
      Provider<StringResources> resourcesProvider) {
    return new PaymentPagePresenterFactory2(module, topUpBalanceProviderProvider, fragmentProvider, resourcesProvider);
  }

  /**
   * The top-up repository comes first, then the fragment, then resources, following createPresenter's
   * parameter order.
   */
  public static PaymentPagePresenter provideInstance(PaymentPagePresenterFactory module,
      TopUpRepository topUpBalanceProvider, PaymentPageFragment fragment, StringResources resources) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(topUpBalanceProvider, fragment, resources));
  }

  @Override
  public PaymentPagePresenter get() {
    // Each provider is called exactly once per presenter built.
    return provideInstance(module, topUpBalanceProviderProvider.get(), fragmentProvider.get(), resourcesProvider.get());
  }
}
