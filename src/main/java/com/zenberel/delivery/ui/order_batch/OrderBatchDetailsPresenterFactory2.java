/*
 * Builds an OrderBatchDetailsPresenter by pulling twelve values from providers and passing them,
 * with the module, to the module's createPresenter. The constructor or create stores the module
 * and the providers. On every call, get resolves each provider and hands the results to the static
 * provideOrderBatchDetailsPresenter, which rejects a null presenter. Nothing is cached, so each
 * get returns whatever createPresenter produces for the values just fetched.
 */
package com.zenberel.delivery.ui.order_batch;

import appconfig.AppConfigRepository;
import clipboard.ClipboardProvider;
import clock.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.factory.OrderListState;
import orderversion.OrderVersionHistoryProvider;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order_batch.OrderBatchRepository;

import templates.ApiTemplateFormatter2;
import data.timezones.ZoneProvider;

/**
 * Factory that provides OrderBatchDetailsPresenter instances for OrderBatchDetailsFragment
 */
public final class OrderBatchDetailsPresenterFactory2 implements Factory<OrderBatchDetailsPresenter> {
  /**
   * The module whose createPresenter does the actual construction; it is held directly rather than
   * through a Provider, so the same module serves every get.
   */
  private final OrderBatchDetailsPresenterFactory module;

  /**
   * Supplies the fragment passed as createPresenter's first argument; it is queried again on each
   * get.
   */
  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<OrderListState> orderListItemsProvider;

  private final Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider;

  /**
   * Each field supplies the createPresenter argument its name and type match.
   */
  private final Provider<AppConfigRepository> appConfigProvider;

  private final Provider<ClipboardProvider> clipboardProvider;

  private final Provider<ZoneProvider> timeZoneProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider;

  private final Provider<TimeProvider> clockProvider;

  /**
   * Stores the module and the twelve providers without calling any of them, so building the
   * factory triggers no dependency lookups; a null argument is kept as is and fails only later,
   * when get dereferences it.
   */
  public OrderBatchDetailsPresenterFactory2(
      OrderBatchDetailsPresenterFactory module, Provider<OrderBatchDetailsFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<OrderListState> orderListItemsProvider, Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider, Provider<AppConfigRepository> appConfigProvider, Provider<ClipboardProvider> clipboardProvider, Provider<ZoneProvider> timeZoneProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<StringResources> stringsProvider, Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider, Provider<TimeProvider> clockProvider
      ) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.orderListItemsProvider = orderListItemsProvider;
    this.orderVersionHistoryProvider = orderVersionHistoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.clipboardProvider = clipboardProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.apiTemplateFormatterContractProvider = apiTemplateFormatterContractProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it forwards all thirteen arguments by
   * position and adds no checks or caching.
   */
  public static OrderBatchDetailsPresenterFactory2 create(
      OrderBatchDetailsPresenterFactory module, Provider<OrderBatchDetailsFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<OrderListState> orderListItemsProvider, Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider, Provider<AppConfigRepository> appConfigProvider, Provider<ClipboardProvider> clipboardProvider, Provider<ZoneProvider> timeZoneProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<StringResources> stringsProvider, Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider, Provider<TimeProvider> clockProvider) {
    return new OrderBatchDetailsPresenterFactory2(module, fragmentProvider, orderBatchProvider, orderListItemsProvider, orderVersionHistoryProvider, appConfigProvider, clipboardProvider, timeZoneProvider, dateFormatterProvider, currencyFormatterProvider, stringsProvider, apiTemplateFormatterContractProvider, clockProvider);
  }

  /**
   * Usable without providers when the caller already holds resolved values. It passes them in the
   * same order to module.createPresenter and, through checkNotNullFromProvides, throws
   * NullPointerException if the module returns null instead of a presenter.
   */
  public static OrderBatchDetailsPresenter provideOrderBatchDetailsPresenter(OrderBatchDetailsPresenterFactory module, OrderBatchDetailsFragment fragment, OrderBatchRepository orderBatchProvider, OrderListState orderListItemsProvider, OrderVersionHistoryProvider orderVersionHistoryProvider, AppConfigRepository appConfigProvider, ClipboardProvider clipboardProvider, ZoneProvider timeZoneProvider, DateFormatter2 dateFormatter, CurrencyFormatUtils currencyFormatUtils, StringResources strings, ApiTemplateFormatter2 apiTemplateFormatterContract, TimeProvider clock) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatchProvider, orderListItemsProvider, orderVersionHistoryProvider, appConfigProvider, clipboardProvider, timeZoneProvider, dateFormatter, currencyFormatUtils, strings, apiTemplateFormatterContract, clock));
  }


  /**
   * Calls the twelve providers left to right, as Java evaluates arguments, so the fragment is
   * obtained first and the clock last. If any provider throws, later ones are not queried and no
   * presenter is built. Every call leads to a fresh createPresenter invocation.
   */
  @Override
  public OrderBatchDetailsPresenter get() {
    return provideOrderBatchDetailsPresenter(module, fragmentProvider.get(), orderBatchProvider.get(), orderListItemsProvider.get(), orderVersionHistoryProvider.get(), appConfigProvider.get(), clipboardProvider.get(), timeZoneProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), stringsProvider.get(), apiTemplateFormatterContractProvider.get(), clockProvider.get());
  }
}
