/*
 * Derives CheckInTypeFragment.Parameters from a CheckInTypeFragment by calling the module's
 * getParameters, so the parameters come from the fragment rather than being built here. On every
 * call, get fetches the fragment and delegates to provideArgs, which throws NullPointerException
 * if getParameters returns null; results are not cached.
 */
package com.zenberel.delivery.ui.order_checkin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that provides CheckInTypeFragment.Parameters instances for CheckInTypeFragment
 */
public final class CheckInTypeArgsFactory implements Factory<CheckInTypeFragment.Parameters> {
  private final CheckInTypePresenterFactory moduleProvider;

  private final Provider<CheckInTypeFragment> fragmentProvider;

  public CheckInTypeArgsFactory(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment> fragmentProvider) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static CheckInTypeArgsFactory create(
      CheckInTypePresenterFactory moduleProvider, Provider<CheckInTypeFragment> fragmentProvider) {
    return new CheckInTypeArgsFactory(moduleProvider, fragmentProvider);
  }

  /**
   * Skips the provider when the fragment is already known; the same null check applies.
   */
  public static CheckInTypeFragment.Parameters provideArgs(CheckInTypePresenterFactory module, CheckInTypeFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.getParameters(fragment));
  }

  @Override
  public CheckInTypeFragment.Parameters get() {
    return provideArgs(moduleProvider, fragmentProvider.get());
  }
}
