/*
 * Dagger factory that obtains a ReturnOptionsPickerProvider from
 * NavigationModule.provideReturnOptionsScreenFactory, using the module passed at construction.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.ui.return_options.ReturnOptionsPickerProvider;

public final class ReturnOptionsPresenterFactory implements Factory<ReturnOptionsPickerProvider> {
  private final NavigationModule component;

  public ReturnOptionsPresenterFactory(NavigationModule component) {
    this.component = component;
  }

  public static ReturnOptionsPresenterFactory create(NavigationModule component) {
    return new ReturnOptionsPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the module returns null, so consumers never receive a null
   * provider.
   */
  public static ReturnOptionsPickerProvider provideReturnOptionsPresenter(NavigationModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideReturnOptionsScreenFactory());
  }

  /**
   * Stores no result: each get() calls the module again.
   */
  @Override
  public ReturnOptionsPickerProvider get() {
    return provideReturnOptionsPresenter(component);
  }
}
