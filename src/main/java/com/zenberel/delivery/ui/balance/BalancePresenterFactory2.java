/*
 * Dagger-style factory that builds a BalancePresenter from a balance list and a
 * CurrencyFormatUtils, both resolved from providers on each get(). The presenter module is held
 * directly, and only its create method is called. providePresenter is the static entry point for
 * callers that already have both dependencies.
 */
package com.zenberel.delivery.ui.balance;

import com.zenberel.delivery.model.balance.local.Balance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class BalancePresenterFactory2 implements Factory<BalancePresenter> {
  private final BalancePresenterFactory presenterFactory;

  private final Provider<List<Balance>> balancesProvider;

  private final Provider<CurrencyFormatUtils> formatterProvider;

  public BalancePresenterFactory2(BalancePresenterFactory presenterFactory,
      Provider<List<Balance>> balancesProvider, Provider<CurrencyFormatUtils> formatterProvider) {
    this.presenterFactory = presenterFactory;
    this.balancesProvider = balancesProvider;
    this.formatterProvider = formatterProvider;
  }

  public static BalancePresenter providePresenter(BalancePresenterFactory presenterFactory,
      List<Balance> balances, CurrencyFormatUtils formatter) {
    // Throws if create returns null, so a missing presenter surfaces at injection rather than on
    // first use.
    return Preconditions.checkNotNullFromProvides(presenterFactory.create(balances, formatter));
  }

  public static BalancePresenterFactory2 create(BalancePresenterFactory presenterFactory,
      Provider<List<Balance>> balancesProvider, Provider<CurrencyFormatUtils> balanceFormatterProvider) {
    return new BalancePresenterFactory2(presenterFactory, balancesProvider, balanceFormatterProvider);
  }

  @Override
  public BalancePresenter get() {
    return providePresenter(presenterFactory, balancesProvider.get(), formatterProvider.get());
  }
}
