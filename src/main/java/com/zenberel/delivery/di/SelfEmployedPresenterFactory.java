/*
 * Dagger factory that obtains a SelfEmployedFlowComponent from
 * NavigationModule.provideSelfEmployedScreenFactory, using the module held since construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelfEmployedPresenterFactory implements Factory<SelfEmployedFlowComponent> {
  private final NavigationModule component;

  public SelfEmployedPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static SelfEmployedPresenterFactory create(NavigationModule component) {
    return new SelfEmployedPresenterFactory(component);
  }

  /**
   * Throws NullPointerException when the module returns null instead of handing null to consumers.
   */
  public static SelfEmployedFlowComponent provideSelfEmployedPresenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideSelfEmployedScreenFactory());
  }

  /**
   * Caches nothing; every get() goes back through the module method.
   */
  @Override
  public SelfEmployedFlowComponent get() {
    return provideSelfEmployedPresenter(component);
  }
}
