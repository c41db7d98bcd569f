/*
 * Creates AbandonOrderBatchPresenter objects from four provider values: a fragment, an
 * OrderBatchRepository, a CurrencyFormatUtils and a StringResources. These go to the module's
 * createPresenter. On every call, get does this lookup and goes through the static
 * provideAbandonPresenter, which turns a null module result into a NullPointerException. The
 * module is held directly while the four dependencies stay behind providers, so they are looked up
 * only when a presenter is requested.
 */
package com.zenberel.delivery.ui.order_batch.abandon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Factory that provides AbandonOrderBatchPresenter instances for AbandonOrderBatchFragment
 */
public final class AbandonOrderBatchPresenterFactory2 implements Factory<AbandonOrderBatchPresenter> {
  /**
   * Module whose createPresenter(fragment, repository, formatter, strings) builds the presenter;
   * the same instance is used for every get.
   */
  private final AbandonOrderBatchPresenterFactory module;

  private final Provider<AbandonOrderBatchFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  /**
   * Supplies CurrencyFormatUtils, the currency formatter passed to
   * createPresenter.
   */
  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Keeps references only; no provider is invoked during construction.
   */
  public AbandonOrderBatchPresenterFactory2(
      AbandonOrderBatchPresenterFactory module, Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider, Provider<StringResources> stringsProvider
      ) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.stringsProvider = stringsProvider;
  }

  public static AbandonOrderBatchPresenter provideAbandonPresenter(AbandonOrderBatchPresenterFactory module, AbandonOrderBatchFragment fragment, OrderBatchRepository orderBatchProvider, CurrencyFormatUtils currencyFormatUtils, StringResources strings) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatchProvider, currencyFormatUtils, strings));
  }

  public static AbandonOrderBatchPresenterFactory2 create(
      AbandonOrderBatchPresenterFactory module, Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider, Provider<StringResources> stringsProvider) {
    return new AbandonOrderBatchPresenterFactory2(module, fragmentProvider, orderBatchProvider, currencyFormatUtilsProvider, stringsProvider);
  }


  @Override
  public AbandonOrderBatchPresenter get() {
    // Arguments are evaluated left to right, so the fragment is fetched before the repository,
    // formatter and strings; a provider that throws stops the rest.
    return provideAbandonPresenter(module, fragmentProvider.get(), orderBatchProvider.get(), currencyFormatUtilsProvider.get(), stringsProvider.get());
  }
}
