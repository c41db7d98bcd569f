/*
 * Builds the list screen's AvailableOrdersPresenter for dependency injection. It holds a module of
 * type AvailableOrdersPresenterProvider and thirteen providers, starting with the
 * AvailableOrdersListFragment itself. On each get call, all thirteen providers are resolved in
 * declaration order. The values pass through the static provideAvailableOrdersListPresenter to the
 * module's getPresenter, and the result is checked for null. Because no import names the parent
 * package's presenter, AvailableOrdersPresenter here resolves to the class of the same name in
 * this list package.
 */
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

public final class AvailableOrdersListPresenterFactory implements Factory<AvailableOrdersPresenter> {
  /**
   * Supplies getPresenter, which performs the actual construction; this factory only gathers its
   * arguments.
   */
  private final AvailableOrdersPresenterProvider module;

  /**
   * The presenter is given the fragment instance itself, so building it requires the fragment to
   * be available from this provider.
   */
  private final Provider<AvailableOrdersListFragment> fragmentProvider;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<VehicleProvider> vehicleProviderProvider;

  private final Provider<OrderListState> orderListItemsProviderProvider;

  private final Provider<Country> countryProvider;

  private final Provider<LocalDistanceFormatter> distanceFormatterProvider;

  private final Provider<ZoneProvider> timeZoneProviderProvider;

  private final Provider<TimeProvider> clockProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider;

  private final Provider<OrderSelectionProvider> orderSelectionProviderProvider;

  /**
   * Only keeps references; providers are resolved lazily in get, so constructing the factory does
   * not create any dependency.
   */
  public AvailableOrdersListPresenterFactory(AvailableOrdersPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragmentProvider,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<VehicleProvider> vehicleProviderProvider,
      Provider<OrderListState> orderListItemsProviderProvider, Provider<Country> countryProvider,
      Provider<LocalDistanceFormatter> distanceFormatterProvider,
      Provider<ZoneProvider> timeZoneProviderProvider, Provider<TimeProvider> clockProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider,
      Provider<OrderSelectionProvider> orderSelectionProviderProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.vehicleProviderProvider = vehicleProviderProvider;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
    this.countryProvider = countryProvider;
    this.distanceFormatterProvider = distanceFormatterProvider;
    this.timeZoneProviderProvider = timeZoneProviderProvider;
    this.clockProvider = clockProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.stringsProvider = stringsProvider;
    this.apiTemplateFormatterContractProvider = apiTemplateFormatterContractProvider;
    this.orderSelectionProviderProvider = orderSelectionProviderProvider;
  }

  /**
   * Argument order here must match getPresenter's parameters, since the values pass straight
   * through. Dagger's checkNotNullFromProvides throws a NullPointerException if getPresenter
   * returns null.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersListPresenter(
      AvailableOrdersPresenterProvider instance, AvailableOrdersListFragment fragment,
      AppConfigRepository appConfigProvider, VehicleProvider vehicleProvider, OrderListState orderListItemsProvider,
      Country country, LocalDistanceFormatter distanceFormatter, ZoneProvider timeZoneProvider,
      TimeProvider clock, DateFormatter2 dateFormatter,
      CurrencyFormatUtils currencyFormatter, StringResources strings,
      ApiTemplateFormatter2 apiTemplateFormatterContract, OrderSelectionProvider orderSelectionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getPresenter(fragment, appConfigProvider, vehicleProvider, orderListItemsProvider, country, distanceFormatter, timeZoneProvider, clock, dateFormatter, currencyFormatter, strings, apiTemplateFormatterContract, orderSelectionProvider));
  }

  /**
   * Static entry point that is equivalent to the constructor, taking the module and the thirteen
   * providers in the same order.
   */
  public static AvailableOrdersListPresenterFactory create(
      AvailableOrdersPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragmentProvider,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<VehicleProvider> vehicleProviderProvider,
      Provider<OrderListState> orderListItemsProviderProvider, Provider<Country> countryProvider,
      Provider<LocalDistanceFormatter> distanceFormatterProvider,
      Provider<ZoneProvider> timeZoneProviderProvider, Provider<TimeProvider> clockProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<StringResources> stringsProvider,
      Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider,
      Provider<OrderSelectionProvider> orderSelectionProviderProvider) {
    return new AvailableOrdersListPresenterFactory(module, fragmentProvider, appConfigProviderProvider, vehicleProviderProvider, orderListItemsProviderProvider, countryProvider, distanceFormatterProvider, timeZoneProviderProvider, clockProvider, dateFormatterProvider, currencyFormatterProvider, stringsProvider, apiTemplateFormatterContractProvider, orderSelectionProviderProvider);
  }

  /**
   * Resolves the fragment first and then the twelve other dependencies on every call. A new
   * presenter therefore comes from getPresenter each time, unless the module itself returns a
   * shared one.
   */
  @Override
  public AvailableOrdersPresenter get() {
    return provideAvailableOrdersListPresenter(module, fragmentProvider.get(), appConfigProviderProvider.get(), vehicleProviderProvider.get(), orderListItemsProviderProvider.get(), countryProvider.get(), distanceFormatterProvider.get(), timeZoneProviderProvider.get(), clockProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), stringsProvider.get(), apiTemplateFormatterContractProvider.get(), orderSelectionProviderProvider.get());
  }
}
