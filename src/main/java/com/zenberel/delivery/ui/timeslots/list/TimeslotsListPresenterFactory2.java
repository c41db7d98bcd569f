/*
 * Produces a TimeslotsListPresenter for dependency injection. The constructor stores one
 * TimeslotsListPresenterFactory and nine Providers. Each get() resolves the providers and hands
 * the values to the static provideTimeslotsListPresenter. That method calls the factory's
 * createPresenter and turns a null result into a NullPointerException. Nothing is cached, so every
 * get() reaches the factory again.
 */
package com.zenberel.delivery.ui.timeslots.list;

import app.region.RegionProvider;
import app.timeslot.TimeSlotListRepository;
import app.vehicle.VehicleProvider;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

public final class TimeslotsListPresenterFactory2 implements Factory<TimeslotsListPresenter> {
  /**
   * A plain instance that all get() calls share; only the dependencies below are resolved on each
   * call.
   */
  private final TimeslotsListPresenterFactory presenterFactory;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<DateFormatter2> dateFormatter2Provider;

  private final Provider<TimeslotsListFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsRepositoryProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<VehicleProvider> vehicleProviderProvider;

  private final Provider<CountryStore> countryStoreProvider;

  private final Provider<RegionProvider> regionProviderProvider;

  /**
   * Resolved alongside the TimeslotsRepository, and passed on as the last value.
   */
  private final Provider<TimeSlotListRepository> slotListRepositoryProvider;

  /**
   * Assigns fields without null checks, so a null provider fails only when get() calls it.
   */
  public TimeslotsListPresenterFactory2(TimeslotsListPresenterFactory presenterFactory,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider, Provider<DateFormatter2> dateFormatter2Provider,
      Provider<TimeslotsListFragment> fragmentProvider, Provider<TimeslotsRepository> timeslotsRepositoryProvider,
      Provider<StringResources> stringsProvider, Provider<VehicleProvider> vehicleProviderProvider,
      Provider<CountryStore> countryStoreProvider, Provider<RegionProvider> regionProviderProvider,
      Provider<TimeSlotListRepository> slotListRepositoryProvider) {
    this.presenterFactory = presenterFactory;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.dateFormatter2Provider = dateFormatter2Provider;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsRepositoryProvider = timeslotsRepositoryProvider;
    this.stringsProvider = stringsProvider;
    this.vehicleProviderProvider = vehicleProviderProvider;
    this.countryStoreProvider = countryStoreProvider;
    this.regionProviderProvider = regionProviderProvider;
    this.slotListRepositoryProvider = slotListRepositoryProvider;
  }

  @Override
  public TimeslotsListPresenter get() {
    // Arguments evaluate left to right, so providers are asked in field order, from the currency
    // formatter to the slot list repository. An exception from one provider skips the rest.
    return provideTimeslotsListPresenter(presenterFactory, currencyFormatUtilsProvider.get(), dateFormatter2Provider.get(), fragmentProvider.get(), timeslotsRepositoryProvider.get(), stringsProvider.get(), vehicleProviderProvider.get(), countryStoreProvider.get(), regionProviderProvider.get(), slotListRepositoryProvider.get());
  }

  /**
   * Static and stateless: it passes the nine values to createPresenter in the order received, so
   * the factory gets the two formatters before the fragment.
   */
  public static TimeslotsListPresenter provideTimeslotsListPresenter(
      TimeslotsListPresenterFactory presenterFactory, CurrencyFormatUtils currencyFormatUtils,
      DateFormatter2 dateFormatter2, TimeslotsListFragment fragment,
      TimeslotsRepository timeslotsRepository, StringResources strings,
      VehicleProvider vehicleProvider, CountryStore countryStore,
      RegionProvider regionProvider, TimeSlotListRepository slotListRepository) {
    // A null from createPresenter throws a NullPointerException here, so callers of get() never
    // see null.
    return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(currencyFormatUtils, dateFormatter2, fragment, timeslotsRepository, strings, vehicleProvider, countryStore, regionProvider, slotListRepository));
  }
}
