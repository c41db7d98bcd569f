package com.zenberel.delivery.ui.orders.available.list;

import com.zenberel.delivery.ui.orders.OrderSelectionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.factory.OrderListState;

import app.vehicle.VehicleProvider;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import data.timezones.ZoneProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

import ru.mibetec.base.formatter.date.DateFormatter2;

import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter;

import ru.mibetec.base.model.country.Country;

import ru.mibetec.base.resource.strings.StringResources;

import templates.ApiTemplateFormatter2;

/**
 * This builds the list presenter through AvailableOrdersPresenterProvider.createPresenter. Each
 * get() resolves all thirteen providers again and passes the fragment itself, so the presenter is
 * created against the current AvailableOrdersListFragment.
 */
public final class AvailableOrdersListPresenterFactory implements Factory<AvailableOrdersPresenter> {
  private final AvailableOrdersPresenterProvider module;

  private final Provider<AvailableOrdersListFragment> fragmentProvider;

  private final Provider<AppConfigRepository> ordersProvider;

  private final Provider<VehicleProvider> locationProvider;

  private final Provider<OrderListState> preferencesProvider;

  private final Provider<Country> countryProvider;

  private final Provider<LocalDistanceFormatter> distanceFormatterProvider;

  private final Provider<ZoneProvider> priceProvider;

  private final Provider<TimeProvider> analyticsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<ApiTemplateFormatter2> sessionProvider;

  private final Provider<OrderSelectionProvider> adapterProvider;

  /**
   * Field names often do not match their types. For example, ordersProvider holds
   * AppConfigRepository, locationProvider holds VehicleProvider, priceProvider holds ZoneProvider
   * and sessionProvider holds ApiTemplateFormatter2. Go by the types when rewiring.
   */
  public AvailableOrdersListPresenterFactory(AvailableOrdersPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragmentProvider,
      Provider<AppConfigRepository> ordersProvider, Provider<VehicleProvider> locationProvider,
      Provider<OrderListState> preferencesProvider, Provider<Country> countryProvider,
      Provider<LocalDistanceFormatter> distanceFormatterProvider,
      Provider<ZoneProvider> priceProvider, Provider<TimeProvider> analyticsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<ApiTemplateFormatter2> sessionProvider,
      Provider<OrderSelectionProvider> adapterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.ordersProvider = ordersProvider;
    this.locationProvider = locationProvider;
    this.preferencesProvider = preferencesProvider;
    this.countryProvider = countryProvider;
    this.distanceFormatterProvider = distanceFormatterProvider;
    this.priceProvider = priceProvider;
    this.analyticsProvider = analyticsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.sessionProvider = sessionProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * The argument order here must match createPresenter exactly. The only same-typed pairs the
   * compiler cannot catch are none, so a swapped pair fails to compile rather than misbehaving.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersListPresenter(
      AvailableOrdersPresenterProvider instance, AvailableOrdersListFragment fragment,
      AppConfigRepository orders, VehicleProvider location, OrderListState preferences,
      Country country, LocalDistanceFormatter distanceFormatter, ZoneProvider price,
      TimeProvider analytics, DateFormatter2 dateFormatter,
      CurrencyFormatUtils currencyFormatter, StringResources strings,
      ApiTemplateFormatter2 session, OrderSelectionProvider adapter) {
    return Preconditions.checkNotNullFromProvides(instance.getPresenter(fragment, orders, location, preferences, country, distanceFormatter, price, analytics, dateFormatter, currencyFormatter, strings, session, adapter));
  }

  public static AvailableOrdersListPresenterFactory create(
      AvailableOrdersPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragmentProvider,
      Provider<AppConfigRepository> ordersProvider, Provider<VehicleProvider> locationProvider,
      Provider<OrderListState> preferencesProvider, Provider<Country> countryProvider,
      Provider<LocalDistanceFormatter> distanceFormatterProvider,
      Provider<ZoneProvider> priceProvider, Provider<TimeProvider> analyticsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<ApiTemplateFormatter2> sessionProvider,
      Provider<OrderSelectionProvider> adapterProvider) {
    return new AvailableOrdersListPresenterFactory(module, fragmentProvider, ordersProvider, locationProvider, preferencesProvider, countryProvider, distanceFormatterProvider, priceProvider, analyticsProvider, dateFormatterProvider, currencyFormatterProvider, stringsProvider, sessionProvider, adapterProvider);
  }

  @Override
  public AvailableOrdersPresenter get() {
    // Providers are resolved in the same order as the parameters, before createPresenter runs.
    return provideAvailableOrdersListPresenter(module, fragmentProvider.get(), ordersProvider.get(), locationProvider.get(), preferencesProvider.get(), countryProvider.get(), distanceFormatterProvider.get(), priceProvider.get(), analyticsProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), stringsProvider.get(), sessionProvider.get(), adapterProvider.get());
  }
}
