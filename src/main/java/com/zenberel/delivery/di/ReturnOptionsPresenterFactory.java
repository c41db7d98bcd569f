package com.zenberel.delivery.di;

import com.zenberel.delivery.di.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.ui.return_options.ReturnOptionsPickerProvider;

/**
 * Provides the ReturnOptionsPickerProvider from the app component's return options screen factory.
 */
public final class ReturnOptionsPresenterFactory implements Factory<ReturnOptionsPickerProvider> {
  private final AppComponent component;

  public ReturnOptionsPresenterFactory(AppComponent component) {
    this.component = component;
  }

  public static ReturnOptionsPresenterFactory create(AppComponent component) {
    return new ReturnOptionsPresenterFactory(component);
  }

  /**
   * Static, so the value can be provided without a factory; each call asks the component again.
   */
  public static ReturnOptionsPickerProvider provideReturnOptionsPresenter(AppComponent component) {
    return Preconditions.e(component.provideReturnOptionsScreenFactory());
  }

  @Override
  public ReturnOptionsPickerProvider get() {
    return provideReturnOptionsPresenter(component);
  }
}
