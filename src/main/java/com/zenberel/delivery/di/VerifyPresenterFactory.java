/*
 * Dagger factory that obtains a VerificationFlowFactory from
 * NavigationModule.provideVerifyScreenFactory, using the module passed at construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.verify.VerificationFlowFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerifyPresenterFactory implements Factory<VerificationFlowFactory> {
  private final NavigationModule component;

  public VerifyPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static VerifyPresenterFactory create(NavigationModule component) {
    return new VerifyPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the module returns null, so consumers never receive a null
   * factory.
   */
  public static VerificationFlowFactory provideVerifyPresenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideVerifyScreenFactory());
  }

  /**
   * Stores no result: each get() calls the module again.
   */
  @Override
  public VerificationFlowFactory get() {
    return provideVerifyPresenter(component);
  }
}
