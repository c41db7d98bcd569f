/*
 * Produces a CompletedOrdersPresenter each time get is called, by reading all eleven providers and
 * passing their values, with the module, to the module's create. The constructor and the static
 * create only store references, so no provider runs before the first get. Dagger's
 * checkNotNullFromProvides wraps the result. A null from the module therefore becomes a
 * NullPointerException at this point instead of a null presenter reaching its users.
 */
package com.zenberel.delivery.ui.orders.completed;

import com.zenberel.delivery.model.AuthorizationManager;

import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;

import templates.ApiTemplateFormatter2;

/**
 * Supplies CompletedOrdersPresenter through the module's create. Only position links each field
 * to a parameter of create.
 */
public final class CompletedOrdersPresenterFactory2 implements Factory<CompletedOrdersPresenter> {
  /**
   * Module holding the create method that actually builds the presenter; that method is invoked on
   * every get.
   */
  private final CompletedOrdersPresenterFactory module;

  /**
   * Named for list items, but it supplies the OrderListState that create receives as its first
   * value.
   */
  private final Provider<OrderListState> orderListItemsProviderProvider;

  private final Provider<OrderProviderContract> orderProviderProvider;

  /**
   * Supplies the AppConfigRepository; the field and parameter keep the provider naming even though
   * the type is a repository.
   */
  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<Country> countryProvider;

  private final Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<LocalDistanceFormatter> distanceFormatProvider;

  private final Provider<DateFormatter2> dateFormatProvider;

  /**
   * Supplies the TimeProvider that create receives in its clock position.
   */
  private final Provider<TimeProvider> clockProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Provides the AuthorizationManager, the last argument create receives.
   */
  private final Provider<AuthorizationManager> authorizationProvider;

  /**
   * Assignment only: none of the eleven providers is read here, so building the factory cannot
   * fail on a provider.
   */
  public CompletedOrdersPresenterFactory2(CompletedOrdersPresenterFactory module, Provider<OrderListState> orderListItemsProviderProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<AppConfigRepository> appConfigProviderProvider, Provider<Country> countryProvider, Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatProvider, Provider<LocalDistanceFormatter> distanceFormatProvider, Provider<DateFormatter2> dateFormatProvider, Provider<TimeProvider> clockProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider)  {
    this.module = module;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.countryProvider = countryProvider;
    this.apiTemplateFormatterProvider = apiTemplateFormatterProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.clockProvider = clockProvider;
    this.stringsProvider = stringsProvider;
    this.authorizationProvider = authorizationProvider;
  }

  @Override
  public CompletedOrdersPresenter get() {  
    // Arguments are evaluated left to right, so the providers are read in field order, from list
    // state to authorization. If one throws, the later ones are not read and create is never
    // called. The eleven declared types all differ, so a swapped pair here fails to compile unless
    // one type is assignable to the other.
    return proxyCreate(module, orderListItemsProviderProvider.get(), orderProviderProvider.get(), appConfigProviderProvider.get(), countryProvider.get(), apiTemplateFormatterProvider.get(), currencyFormatProvider.get(), distanceFormatProvider.get(), dateFormatProvider.get(), clockProvider.get(), stringsProvider.get(), authorizationProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order. It adds no caching, so
   * whether successive get calls share a presenter depends only on what create returns.
   */
  public static CompletedOrdersPresenterFactory2 create(CompletedOrdersPresenterFactory module, Provider<OrderListState> orderListItemsProviderProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<AppConfigRepository> appConfigProviderProvider, Provider<Country> countryProvider, Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatProvider, Provider<LocalDistanceFormatter> distanceFormatProvider, Provider<DateFormatter2> dateFormatProvider, Provider<TimeProvider> clockProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider) {    return new CompletedOrdersPresenterFactory2(module, orderListItemsProviderProvider, orderProviderProvider, appConfigProviderProvider, countryProvider, apiTemplateFormatterProvider, currencyFormatProvider, distanceFormatProvider, dateFormatProvider, clockProvider, stringsProvider, authorizationProvider);
  }

  /** Proxies {@link CompletedOrdersPresenterFactory#create(OrderListState, OrderProviderContract, AppConfigRepository, Country, ApiTemplateFormatter2, CurrencyFormatUtils, LocalDistanceFormatter, DateFormatter2, TimeProvider, StringResources, AuthorizationManager)}. */
  public static CompletedOrdersPresenter proxyCreate(CompletedOrdersPresenterFactory instance, OrderListState orderListItemsProvider, OrderProviderContract orderProvider, AppConfigRepository appConfigProvider, Country country, ApiTemplateFormatter2 apiTemplateFormatter, CurrencyFormatUtils currencyFormat, LocalDistanceFormatter distanceFormat, DateFormatter2 dateFormat, TimeProvider clock, StringResources strings, AuthorizationManager authorization) {    return Preconditions.checkNotNullFromProvides(instance.create(orderListItemsProvider, orderProvider, appConfigProvider, country, apiTemplateFormatter, currencyFormat, distanceFormat, dateFormat, clock, strings, authorization));
  }
}
