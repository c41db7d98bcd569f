package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.root.SelectCountryRootSubcomponent;

import com.zenberel.delivery.di.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SelectCountryRootSubcomponent from the app component's country root screen factory.
 */
public final class CountryRootPresenterFactory implements Factory<SelectCountryRootSubcomponent> {
  private final AppComponent component;

  public CountryRootPresenterFactory(AppComponent component) {
    this.component = component;
  }

  public static CountryRootPresenterFactory create(AppComponent component) {
    return new CountryRootPresenterFactory(component);
  }

  /**
   * Static, so the value can be provided without a factory; each call asks the component again.
   */
  public static SelectCountryRootSubcomponent provideCountryRootPresenter(
      AppComponent component) {
    return Preconditions.e(component.provideCountryRootScreenFactory());
  }

  @Override
  public SelectCountryRootSubcomponent get() {
    return provideCountryRootPresenter(component);
  }
}
