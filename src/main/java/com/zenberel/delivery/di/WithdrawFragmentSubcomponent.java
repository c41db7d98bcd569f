/*
 * Dagger subcomponent injecting WithdrawFragment; its Builder creates the injector from the
 * fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.withdrawal.WithdrawFragment;

import dagger.android.AndroidInjector;

public interface WithdrawFragmentSubcomponent extends AndroidInjector<WithdrawFragment> {

  public interface Builder extends AndroidInjector.Factory<WithdrawFragment> {

  }
}
