package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.SelectCountryFlowSubcomponent;

import com.zenberel.delivery.di.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SelectCountryFlowSubcomponent from the app component's country screen factory.
 */
public final class CountryPresenterFactory implements Factory<SelectCountryFlowSubcomponent> {
  private final AppComponent component;

  public CountryPresenterFactory(AppComponent component) {
    this.component = component;
  }

  public static CountryPresenterFactory create(AppComponent component) {
    return new CountryPresenterFactory(component);
  }

  /**
   * Static, so the value can be provided without a factory; each call asks the component again.
   */
  public static SelectCountryFlowSubcomponent provideCountryPresenter(AppComponent component) {
    return Preconditions.e(component.provideCountryScreenFactory());
  }

  @Override
  public SelectCountryFlowSubcomponent get() {
    return provideCountryPresenter(component);
  }
}
