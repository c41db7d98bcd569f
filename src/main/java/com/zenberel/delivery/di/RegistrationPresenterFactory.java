/*
 * Dagger factory that obtains a VerificationFlowFactory from
 * NavigationModule.provideRegistrationScreenFactory, using the module kept since construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.registration.VerificationFlowFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationPresenterFactory implements Factory<VerificationFlowFactory> {
  private final NavigationModule component;

  public RegistrationPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static RegistrationPresenterFactory create(NavigationModule component) {
    return new RegistrationPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the module returns null, so consumers never receive a null
   * factory.
   */
  public static VerificationFlowFactory provideRegistrationPresenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideRegistrationScreenFactory());
  }

  /**
   * Stores no result: each get() calls the module again.
   */
  @Override
  public VerificationFlowFactory get() {
    return provideRegistrationPresenter(component);
  }
}
