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
   * This provider supplies the Parameters passed to providePresenter as args.
   */
  private final Provider<TransactionsFragment.Parameters> componentProvider;

  /**
   * This provider supplies the BalanceHistoryRepository passed to providePresenter as
   * transactions.
   */
  private final Provider<BalanceHistoryRepository> transactionsProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<StringResources> resourcesProvider;

  public TransactionsPresenterFactory(TransactionsFragmentModule module,
      Provider<TransactionsFragment.Parameters> componentProvider,
      Provider<BalanceHistoryRepository> transactionsProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<DateFormatter2> dateFormatterProvider, Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
    this.transactionsProvider = transactionsProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static TransactionsPresenterFactory create(TransactionsFragmentModule module,
      Provider<TransactionsFragment.Parameters> componentProvider,
      Provider<BalanceHistoryRepository> transactionsProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<StringResources> resourcesProvider) {
    return new TransactionsPresenterFactory(module, componentProvider, transactionsProvider, currencyFormatProvider, dateFormatterProvider, resourcesProvider);
  }

  /**
   * Arguments follow providePresenter's order: args, repository, currency formatter, date
   * formatter, then resources.
   */
  public static TransactionsListPresenter provideInstance(TransactionsFragmentModule module,
      TransactionsFragment.Parameters args, BalanceHistoryRepository transactions,
      CurrencyFormatUtils currencyFormatUtils, DateFormatter2 dateFormatter,
      StringResources resources) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(args, transactions, currencyFormatUtils, dateFormatter, resources));
  }

  @Override
  public TransactionsListPresenter get() {
    // All five providers are resolved per call, so Parameters is also rebuilt whenever a new
    // presenter is created.
    return provideInstance(module, componentProvider.get(), transactionsProvider.get(), currencyFormatProvider.get(), dateFormatterProvider.get(), resourcesProvider.get());
  }
}
