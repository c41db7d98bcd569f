/*
 * Dagger factory for TransactionsListPresenter, which is built by TransactionsFragmentModule's
 * providePresenter. It holds providers for the fragment's Parameters, the balance history
 * repository, currency and date formatters, and string resources. Each get() resolves them and
 * passes them to the static provideInstance. The result goes through Dagger's null check, so a
 * null presenter becomes a NullPointerException.
 */
package com.zenberel.delivery.ui.transactions;

import app.balance.history.BalanceHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory for TransactionsListPresenter. Its first dependency, Parameters, is itself built
 * from the fragment by TransactionsFragmentComponentFactory.
 */
public final class TransactionsPresenterFactory implements Factory<TransactionsListPresenter> {
  private final TransactionsFragmentModule module;

  /**
   * Supplies the Parameters derived from the fragment. In this factory, that is the only route by
   * which fragment data reaches the presenter.
   */
  private final Provider<TransactionsFragment.Parameters> parametersProvider;

  /**
   * Provider of the BalanceHistoryRepository, which is passed second to providePresenter.
   */
  private final Provider<BalanceHistoryRepository> balanceProviderProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<StringResources> resourcesProvider;

  public TransactionsPresenterFactory(TransactionsFragmentModule module,
      Provider<TransactionsFragment.Parameters> parametersProvider,
      Provider<BalanceHistoryRepository> balanceProviderProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
    this.balanceProviderProvider = balanceProviderProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same six arguments in the same order.
   */
  public static TransactionsPresenterFactory create(TransactionsFragmentModule module,
      Provider<TransactionsFragment.Parameters> parametersProvider,
      Provider<BalanceHistoryRepository> balanceProviderProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<StringResources> resourcesProvider) {
    return new TransactionsPresenterFactory(module, parametersProvider, balanceProviderProvider, currencyFormatProvider, dateFormatterProvider, resourcesProvider);
  }

  /**
   * Arguments follow providePresenter's order: parameters, repository, currency formatter, date
   * formatter, then resources.
   */
  public static TransactionsListPresenter provideInstance(TransactionsFragmentModule module,
      TransactionsFragment.Parameters parameters, BalanceHistoryRepository balanceProvider,
      CurrencyFormatUtils currencyFormatUtils, DateFormatter2 dateFormatter,
      StringResources resources) {
    // The null check sits here rather than in get(), so callers that invoke provideInstance
    // directly with their own instances get the same guarantee.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(parameters, balanceProvider, currencyFormatUtils, dateFormatter, resources));
  }

  @Override
  public TransactionsListPresenter get() {
    // All five providers are resolved per call, so Parameters is also rebuilt whenever a new
    // presenter is created.
    return provideInstance(module, parametersProvider.get(), balanceProviderProvider.get(), currencyFormatProvider.get(), dateFormatterProvider.get(), resourcesProvider.get());
  }
}
