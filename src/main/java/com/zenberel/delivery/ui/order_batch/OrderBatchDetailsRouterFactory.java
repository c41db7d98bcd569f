/*
 * Obtains a ClipboardProvider from the module's provideClipboard, using the fragment that
 * fragmentProvider returns. On each call, get fetches the fragment and delegates to the static
 * provideRouter, which throws NullPointerException when the module yields null; nothing is cached.
 */
package com.zenberel.delivery.ui.order_batch;

import clipboard.ClipboardProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that provides ClipboardProvider instances
 */
public final class OrderBatchDetailsRouterFactory implements Factory<ClipboardProvider> {
  private final OrderBatchDetailsPresenterFactory moduleProvider;

  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  public OrderBatchDetailsRouterFactory(
      OrderBatchDetailsPresenterFactory moduleProvider, Provider<OrderBatchDetailsFragment> fragmentProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Works with an already resolved fragment, skipping the Provider indirection.
   */
  public static ClipboardProvider provideRouter(OrderBatchDetailsPresenterFactory module, OrderBatchDetailsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideClipboard(fragment));
  }

  public static OrderBatchDetailsRouterFactory create(
      OrderBatchDetailsPresenterFactory moduleProvider, Provider<OrderBatchDetailsFragment> fragmentProvider) {
    return new OrderBatchDetailsRouterFactory(moduleProvider, fragmentProvider);
  }


  @Override
  public ClipboardProvider get() {
    return provideRouter(moduleProvider, fragmentProvider.get());
  }
}
