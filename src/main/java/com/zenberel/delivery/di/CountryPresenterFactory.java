/*
 * Dagger factory that obtains a SelectCountryFlowSubcomponent from
 * NavigationModule.provideSelectCountryScreenFactory, using the module passed at construction.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.SelectCountryFlowSubcomponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryPresenterFactory implements Factory<SelectCountryFlowSubcomponent> {
  private final NavigationModule component;

  public CountryPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static CountryPresenterFactory create(NavigationModule component) {
    return new CountryPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the module method returns null, so consumers never receive a
   * null subcomponent.
   */
  public static SelectCountryFlowSubcomponent provideCountryPresenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideSelectCountryScreenFactory());
  }

  /**
   * Stores no result: each get() calls the module again.
   */
  @Override
  public SelectCountryFlowSubcomponent get() {
    return provideCountryPresenter(component);
  }
}
