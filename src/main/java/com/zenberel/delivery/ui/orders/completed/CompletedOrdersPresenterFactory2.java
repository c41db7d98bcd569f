package com.zenberel.delivery.ui.orders.completed;

import com.zenberel.delivery.model.AuthorizationManager;

import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.a_2;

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
 * Supplies CompletedOrdersPresenter through the module's create. Names such as routeProvider and
 * ratingProvider do not describe their types (AppConfigRepository, TimeProvider); only position
 * links each field to a parameter of create.
 */
public final class CompletedOrdersPresenterFactory2 implements Factory<CompletedOrdersPresenter> {
  private final CompletedOrdersPresenterFactory module;

  /**
   * Holds OrderListState despite the name; get() passes it as the first argument of create.
   */
  private final a_2<OrderListState> fragmentProvider;

  private final a_2<OrderProviderContract> orderProviderProvider;

  /**
   * AppConfigRepository supplier, passed to create in the route position.
   */
  private final a_2<AppConfigRepository> routeProvider;

  private final a_2<Country> countryProvider;

  private final a_2<ApiTemplateFormatter2> priceProvider;

  private final a_2<CurrencyFormatUtils> currencyFormatProvider;

  private final a_2<LocalDistanceFormatter> distanceFormatProvider;

  private final a_2<DateFormatter2> dateFormatProvider;

  /**
   * TimeProvider supplier, passed to create in the rating position.
   */
  private final a_2<TimeProvider> ratingProvider;

  private final a_2<StringResources> stringsProvider;

  private final a_2<AuthorizationManager> authorizationProvider;

  public CompletedOrdersPresenterFactory2(CompletedOrdersPresenterFactory module, a_2<OrderListState> fragmentProvider, a_2<OrderProviderContract> orderProviderProvider, a_2<AppConfigRepository> routeProvider, a_2<Country> countryProvider, a_2<ApiTemplateFormatter2> priceProvider, a_2<CurrencyFormatUtils> currencyFormatProvider, a_2<LocalDistanceFormatter> distanceFormatProvider, a_2<DateFormatter2> dateFormatProvider, a_2<TimeProvider> ratingProvider, a_2<StringResources> stringsProvider, a_2<AuthorizationManager> authorizationProvider)  {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.routeProvider = routeProvider;
    this.countryProvider = countryProvider;
    this.priceProvider = priceProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.ratingProvider = ratingProvider;
    this.stringsProvider = stringsProvider;
    this.authorizationProvider = authorizationProvider;
  }

  @Override
  public CompletedOrdersPresenter get() {  
    return proxyCreate(module, fragmentProvider.get(), orderProviderProvider.get(), routeProvider.get(), countryProvider.get(), priceProvider.get(), currencyFormatProvider.get(), distanceFormatProvider.get(), dateFormatProvider.get(), ratingProvider.get(), stringsProvider.get(), authorizationProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static CompletedOrdersPresenterFactory2 create(CompletedOrdersPresenterFactory module, a_2<OrderListState> fragmentProvider, a_2<OrderProviderContract> orderProviderProvider, a_2<AppConfigRepository> routeProvider, a_2<Country> countryProvider, a_2<ApiTemplateFormatter2> priceProvider, a_2<CurrencyFormatUtils> currencyFormatProvider, a_2<LocalDistanceFormatter> distanceFormatProvider, a_2<DateFormatter2> dateFormatProvider, a_2<TimeProvider> ratingProvider, a_2<StringResources> stringsProvider, a_2<AuthorizationManager> authorizationProvider) {    return new CompletedOrdersPresenterFactory2(module, fragmentProvider, orderProviderProvider, routeProvider, countryProvider, priceProvider, currencyFormatProvider, distanceFormatProvider, dateFormatProvider, ratingProvider, stringsProvider, authorizationProvider);
  }

  /** Proxies {@link CompletedOrdersPresenterFactory#create(OrderListState, OrderProviderContract, AppConfigRepository, Country, ApiTemplateFormatter2, CurrencyFormatUtils, LocalDistanceFormatter, DateFormatter2, TimeProvider, StringResources, AuthorizationManager)}. */
  public static CompletedOrdersPresenter proxyCreate(CompletedOrdersPresenterFactory instance, OrderListState fragment, OrderProviderContract orderProvider, AppConfigRepository route, Country country, ApiTemplateFormatter2 price, CurrencyFormatUtils currencyFormat, LocalDistanceFormatter distanceFormat, DateFormatter2 dateFormat, TimeProvider rating, StringResources strings, AuthorizationManager authorization) {    return Preconditions.e(instance.create(fragment, orderProvider, route, country, price, currencyFormat, distanceFormat, dateFormat, rating, strings, authorization));
  }
}
