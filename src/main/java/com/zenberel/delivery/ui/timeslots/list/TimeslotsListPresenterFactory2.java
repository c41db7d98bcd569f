package com.zenberel.delivery.ui.timeslots.list;

import app.region.RegionProvider;
import app.timeslot.TimeSlotListRepository;
import app.vehicle.VehicleProvider;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

public final class TimeslotsListPresenterFactory2 implements Factory<TimeslotListPresenter> {
  /**
   * Forwards the nine resolved dependencies to createPresenter in their declared order. The
   * presenter factory is supplied per call, so this static method keeps no state of its own.
   */
  public static TimeslotListPresenter provideTimeslotsListPresenter(
      TimeslotsListPresenterFactory presenterFactory, CurrencyFormatUtils currencyFormatUtils,
      DateFormatter2 dateFormatter2, TimeslotsListFragment fragment,
      TimeslotsRepository timeslotsRepository, StringResources strings,
      VehicleProvider vehicleProvider, CountryStore countryStore,
      RegionProvider regionProvider, TimeSlotListRepository slotListRepository) {
    return Preconditions.e(presenterFactory.createPresenter(currencyFormatUtils, dateFormatter2, fragment, timeslotsRepository, strings, vehicleProvider, countryStore, regionProvider, slotListRepository));
  }
}
