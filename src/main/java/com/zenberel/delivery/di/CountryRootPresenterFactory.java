/*
 * Dagger factory that obtains a SelectCountryRootSubcomponent from
 * NavigationModule.provideSelectCountryRootScreenFactory, using the module held since
 * construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.root.SelectCountryRootSubcomponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryRootPresenterFactory implements Factory<SelectCountryRootSubcomponent> {
  private final NavigationModule component;

  public CountryRootPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static CountryRootPresenterFactory create(NavigationModule component) {
    return new CountryRootPresenterFactory(component);
  }

  /**
   * Throws NullPointerException when the module returns null instead of passing a null
   * subcomponent on to consumers.
   */
  public static SelectCountryRootSubcomponent provideCountryRootPresenter(
      NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideSelectCountryRootScreenFactory());
  }

  /**
   * Caches nothing; every get() goes back through the module method.
   */
  @Override
  public SelectCountryRootSubcomponent get() {
    return provideCountryRootPresenter(component);
  }
}
