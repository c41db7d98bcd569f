/*
 * Dagger factory that obtains a RegistrationV2Repository from
 * NavigationModule.provideRegistrationV2ScreenFactory, using the module given at construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationV2PresenterFactory implements Factory<RegistrationV2Repository> {
  private final NavigationModule component;

  public RegistrationV2PresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static RegistrationV2PresenterFactory create(NavigationModule component) {
    return new RegistrationV2PresenterFactory(component);
  }

  /**
   * Throws NullPointerException when the module method returns null instead of passing null on to
   * consumers.
   */
  public static RegistrationV2Repository provideRegistrationV2Presenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideRegistrationV2ScreenFactory());
  }

  /**
   * Caches nothing; every get() goes back through the module method.
   */
  @Override
  public RegistrationV2Repository get() {
    return provideRegistrationV2Presenter(component);
  }
}
