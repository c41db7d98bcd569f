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
  private final AbandonOrderBatchPresenterFactory moduleProvider;

  private final Provider<AbandonOrderBatchFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  /**
   * Despite its name, this field supplies CurrencyFormatUtils, the currency formatter passed to
   * createPresenter.
   */
  private final Provider<CurrencyFormatUtils> formatterProvider;

  private final Provider<StringResources> stringsProvider;

  public AbandonOrderBatchPresenterFactory2(
      AbandonOrderBatchPresenterFactory moduleProvider, Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<CurrencyFormatUtils> formatterProvider, Provider<StringResources> stringsProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.formatterProvider = formatterProvider;
    this.stringsProvider = stringsProvider;
  }

  /**
   * Lets a presenter be built from already resolved values. Argument order matches
   * module.createPresenter.
   */
  public static AbandonOrderBatchPresenter provideAbandonPresenter(AbandonOrderBatchPresenterFactory module, AbandonOrderBatchFragment fragment, OrderBatchRepository orderBatchProvider, CurrencyFormatUtils formatterProvider, StringResources stringsProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatchProvider, formatterProvider, stringsProvider));
  }

  public static AbandonOrderBatchPresenterFactory2 create(
      AbandonOrderBatchPresenterFactory moduleProvider, Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<CurrencyFormatUtils> formatterProvider, Provider<StringResources> stringsProvider) {
    return new AbandonOrderBatchPresenterFactory2(moduleProvider, fragmentProvider, orderBatchProvider, formatterProvider, stringsProvider);
  }


  /**
   * Providers are resolved fresh on every call, and the fragment is one of them.
   */
  @Override
  public AbandonOrderBatchPresenter get() {
    return provideAbandonPresenter(moduleProvider, fragmentProvider.get(), orderBatchProvider.get(), formatterProvider.get(), stringsProvider.get());
  }
}
