package com.zenberel.delivery.ui.order_checkin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that provides CheckInTypeFragment.Parameters2 instances for CheckInTypeFragment
 */
public final class CheckInTypeArgsFactory implements Factory<CheckInTypeFragment.Parameters2> {
  private final CheckInTypePresenterFactory moduleProvider;

  private final pl.a_2<CheckInTypeFragment> fragmentProvider;

  public CheckInTypeArgsFactory(
      CheckInTypePresenterFactory moduleProvider, pl.a_2<CheckInTypeFragment> fragmentProvider) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static CheckInTypeArgsFactory create(
      CheckInTypePresenterFactory moduleProvider, pl.a_2<CheckInTypeFragment> fragmentProvider) {
    return new CheckInTypeArgsFactory(moduleProvider, fragmentProvider);
  }

  /**
   * Parameters are read from the fragment through the module on every call and are never stored
   * here.
   */
  public static CheckInTypeFragment.Parameters2 provideArgs(CheckInTypePresenterFactory module, CheckInTypeFragment fragment) {
    return Preconditions.e(module.getParameters(fragment));
  }

  @Override
  public CheckInTypeFragment.Parameters2 get() {
    return provideArgs(moduleProvider, fragmentProvider.get());
  }
}
