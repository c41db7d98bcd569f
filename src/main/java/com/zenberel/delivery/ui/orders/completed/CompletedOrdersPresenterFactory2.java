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
 * Supplies CompletedOrdersPresenter through the module's create. Names such as routeProvider and
 * ratingProvider do not describe their types (AppConfigRepository, TimeProvider); only position
 * links each field to a parameter of create.
 */
public final class CompletedOrdersPresenterFactory2 implements Factory<CompletedOrdersPresenter> {
  private final CompletedOrdersPresenterFactory module;

  /**
   * Holds OrderListState despite the name; get() passes it as the first argument of create.
   */
  private final Provider<OrderListState> fragmentProvider;

  private final Provider<OrderProviderContract> orderProviderProvider;

  /**
   * AppConfigRepository supplier, passed to create in the route position.
   */
  private final Provider<AppConfigRepository> routeProvider;

  private final Provider<Country> countryProvider;

  private final Provider<ApiTemplateFormatter2> priceProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<LocalDistanceFormatter> distanceFormatProvider;

  private final Provider<DateFormatter2> dateFormatProvider;

  /**
   * TimeProvider supplier, passed to create in the rating position.
   */
  private final Provider<TimeProvider> ratingProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  public CompletedOrdersPresenterFactory2(CompletedOrdersPresenterFactory module, Provider<OrderListState> fragmentProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<AppConfigRepository> routeProvider, Provider<Country> countryProvider, Provider<ApiTemplateFormatter2> priceProvider, Provider<CurrencyFormatUtils> currencyFormatProvider, Provider<LocalDistanceFormatter> distanceFormatProvider, Provider<DateFormatter2> dateFormatProvider, Provider<TimeProvider> ratingProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider)  {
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
  public static CompletedOrdersPresenterFactory2 create(CompletedOrdersPresenterFactory module, Provider<OrderListState> fragmentProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<AppConfigRepository> routeProvider, Provider<Country> countryProvider, Provider<ApiTemplateFormatter2> priceProvider, Provider<CurrencyFormatUtils> currencyFormatProvider, Provider<LocalDistanceFormatter> distanceFormatProvider, Provider<DateFormatter2> dateFormatProvider, Provider<TimeProvider> ratingProvider, Provider<StringResources> stringsProvider, Provider<AuthorizationManager> authorizationProvider) {    return new CompletedOrdersPresenterFactory2(module, fragmentProvider, orderProviderProvider, routeProvider, countryProvider, priceProvider, currencyFormatProvider, distanceFormatProvider, dateFormatProvider, ratingProvider, stringsProvider, authorizationProvider);
  }

  /** Proxies {@link CompletedOrdersPresenterFactory#create(OrderListState, OrderProviderContract, AppConfigRepository, Country, ApiTemplateFormatter2, CurrencyFormatUtils, LocalDistanceFormatter, DateFormatter2, TimeProvider, StringResources, AuthorizationManager)}. */
  public static CompletedOrdersPresenter proxyCreate(CompletedOrdersPresenterFactory instance, OrderListState fragment, OrderProviderContract orderProvider, AppConfigRepository route, Country country, ApiTemplateFormatter2 price, CurrencyFormatUtils currencyFormat, LocalDistanceFormatter distanceFormat, DateFormatter2 dateFormat, TimeProvider rating, StringResources strings, AuthorizationManager authorization) {    return Preconditions.checkNotNullFromProvides(instance.create(fragment, orderProvider, route, country, price, currencyFormat, distanceFormat, dateFormat, rating, strings, authorization));
  }
}
