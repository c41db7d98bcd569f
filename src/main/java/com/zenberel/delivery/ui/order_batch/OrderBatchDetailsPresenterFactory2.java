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
   * A single module instance is shared by every presenter this factory builds.
   */
  private final OrderBatchDetailsPresenterFactory moduleProvider;

  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<OrderListState> orderProvider;

  private final Provider<OrderVersionHistoryProvider> repositoryProvider;

  /**
   * Field names do not follow their types here. locationProvider holds AppConfigRepository,
   * routerProvider holds ClipboardProvider, formatterProvider holds ZoneProvider,
   * coordinatorProvider holds ApiTemplateFormatter2, and helperProvider holds TimeProvider. Go by
   * the type when wiring.
   */
  private final Provider<AppConfigRepository> locationProvider;

  private final Provider<ClipboardProvider> routerProvider;

  private final Provider<ZoneProvider> formatterProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<ApiTemplateFormatter2> coordinatorProvider;

  private final Provider<TimeProvider> helperProvider;

  /**
   * The twelve provider arguments have twelve distinct type parameters. A swapped argument
   * therefore fails to compile instead of wiring the wrong dependency.
   */
  public OrderBatchDetailsPresenterFactory2(
      OrderBatchDetailsPresenterFactory moduleProvider, Provider<OrderBatchDetailsFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<OrderListState> orderProvider, Provider<OrderVersionHistoryProvider> repositoryProvider, Provider<AppConfigRepository> locationProvider, Provider<ClipboardProvider> routerProvider, Provider<ZoneProvider> formatterProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<StringResources> stringsProvider, Provider<ApiTemplateFormatter2> coordinatorProvider, Provider<TimeProvider> helperProvider
      ) {
    this.moduleProvider = moduleProvider;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.orderProvider = orderProvider;
    this.repositoryProvider = repositoryProvider;
    this.locationProvider = locationProvider;
    this.routerProvider = routerProvider;
    this.formatterProvider = formatterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.helperProvider = helperProvider;
  }

  public static OrderBatchDetailsPresenterFactory2 create(
      OrderBatchDetailsPresenterFactory moduleProvider, Provider<OrderBatchDetailsFragment> fragmentProvider, Provider<OrderBatchRepository> orderBatchProvider, Provider<OrderListState> orderProvider, Provider<OrderVersionHistoryProvider> repositoryProvider, Provider<AppConfigRepository> locationProvider, Provider<ClipboardProvider> routerProvider, Provider<ZoneProvider> formatterProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatterProvider, Provider<StringResources> stringsProvider, Provider<ApiTemplateFormatter2> coordinatorProvider, Provider<TimeProvider> helperProvider) {
    return new OrderBatchDetailsPresenterFactory2(moduleProvider, fragmentProvider, orderBatchProvider, orderProvider, repositoryProvider, locationProvider, routerProvider, formatterProvider, dateFormatterProvider, currencyFormatterProvider, stringsProvider, coordinatorProvider, helperProvider);
  }

  /**
   * Arguments reach createPresenter in the same order as the constructor, minus the module. Keep
   * the two lists aligned when adding a dependency.
   */
  public static OrderBatchDetailsPresenter provideOrderBatchDetailsPresenter(OrderBatchDetailsPresenterFactory module, OrderBatchDetailsFragment fragment, OrderBatchRepository orderBatchProvider, OrderListState orderProvider, OrderVersionHistoryProvider repositoryProvider, AppConfigRepository locationProvider, ClipboardProvider routerProvider, ZoneProvider formatterProvider, DateFormatter2 dateFormatterProvider, CurrencyFormatUtils currencyFormatterProvider, StringResources stringsProvider, ApiTemplateFormatter2 coordinatorProvider, TimeProvider helperProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatchProvider, orderProvider, repositoryProvider, locationProvider, routerProvider, formatterProvider, dateFormatterProvider, currencyFormatterProvider, stringsProvider, coordinatorProvider, helperProvider));
  }


  /**
   * Each call resolves all twelve providers and asks the module for a new presenter. Nothing is
   * reused from earlier calls.
   */
  @Override
  public OrderBatchDetailsPresenter get() {
    return provideOrderBatchDetailsPresenter(moduleProvider, fragmentProvider.get(), orderBatchProvider.get(), orderProvider.get(), repositoryProvider.get(), locationProvider.get(), routerProvider.get(), formatterProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), stringsProvider.get(), coordinatorProvider.get(), helperProvider.get());
  }
}
