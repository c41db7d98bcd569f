/*
 * Supplies OrderScreenCallbacks by asking the module's getOrderExecutionView for the object tied
 * to the CheckInTypeFragment from fragmentProvider. On each call, get reads the fragment again and
 * goes through provideRouter, whose checkNotNullFromProvides throws NullPointerException on a null
 * result. CheckInTypePresenterFactory2 consumes a Provider of this same type.
 */
package com.zenberel.delivery.ui.order_checkin;

import com.zenberel.delivery.ui.orders.OrderScreenCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that provides OrderScreenCallbacks instances for CheckInTypeFragment
 */
public final class CheckInRouterFactory implements Factory<OrderScreenCallbacks> {
  private final CheckInTypePresenterFactory moduleProvider;

  private final Provider<CheckInTypeFragment> fragmentProvider;

  public CheckInRouterFactory(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment> fragmentProvider) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static CheckInRouterFactory create(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment> fragmentProvider) {
    return new CheckInRouterFactory(moduleProvider, fragmentProvider);
  }

  /**
   * Static form for callers that already hold the fragment; no Provider is involved.
   */
  public static OrderScreenCallbacks provideRouter(CheckInTypePresenterFactory module, CheckInTypeFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.getOrderExecutionView(fragment));
  }

  @Override
  public OrderScreenCallbacks get() {
    return provideRouter(moduleProvider, fragmentProvider.get());
  }
}
