/*
 * Dagger-style factory that supplies the Balance list by asking
 * BalancePresenterFactory.getBalances for the BalanceFragment taken from its provider. Each get()
 * resolves the fragment anew, so the list comes from whatever fragment the provider returns at
 * that moment.
 */
package com.zenberel.delivery.ui.balance;

import com.zenberel.delivery.model.balance.local.Balance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class BalanceListFactory implements Factory<List<Balance>> {
  private final BalancePresenterFactory moduleProvider;

  private final Provider<BalanceFragment> fragmentProvider;

  public BalanceListFactory(BalancePresenterFactory moduleProvider,
      Provider<BalanceFragment> fragmentProvider) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static BalanceListFactory create(BalancePresenterFactory moduleProvider,
      Provider<BalanceFragment> fragmentProvider) {
    return new BalanceListFactory(moduleProvider, fragmentProvider);
  }

  public static List<Balance> provideBalances(BalancePresenterFactory module, BalanceFragment fragment) {
    // A null list from the module throws here rather than reaching whoever consumes the balances.
    return Preconditions.checkNotNullFromProvides(module.getBalances(fragment));
  }

  @Override
  public List<Balance> get() {
    return provideBalances(moduleProvider, fragmentProvider.get());
  }
}
