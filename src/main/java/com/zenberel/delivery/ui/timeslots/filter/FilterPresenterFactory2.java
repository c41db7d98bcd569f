package com.zenberel.delivery.ui.timeslots.filter;

import app.timeslot.TimeSlotListRepository;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class FilterPresenterFactory2 implements Factory<FilterPresenter> {
  /**
   * Takes both TimeslotsRepository and TimeSlotListRepository, and forwards them to create in the
   * order declared here. The presenter factory is supplied per call.
   */
  public static FilterPresenter provideFilterPresenter(FilterPresenterFactory filterPresenterFactory,
      FilterFragment fragment, DateFormatter2 dateFormatter2, TimeslotsRepository timeslotsRepository,
      StringResources strings, TimeSlotListRepository timeSlotListRepository) {
    return Preconditions.e(filterPresenterFactory.create(fragment, dateFormatter2, timeslotsRepository, strings, timeSlotListRepository));
  }
}
