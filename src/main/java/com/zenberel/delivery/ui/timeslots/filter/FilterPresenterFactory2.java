/*
 * Produces a FilterPresenter for dependency injection. The constructor stores one
 * FilterPresenterFactory and five Providers. Each get() resolves those providers and passes the
 * values, together with the factory, to the static provideFilterPresenter. That method calls the
 * factory's create and refuses a null result.
 */
package com.zenberel.delivery.ui.timeslots.filter;

import app.timeslot.TimeSlotListRepository;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class FilterPresenterFactory2 implements Factory<FilterPresenter> {
  /**
   * Stored as an instance, not a Provider, so every get() call shares it.
   */
  private final FilterPresenterFactory filterPresenterFactory;

  private final Provider<FilterFragment> fragmentProvider;

  private final Provider<DateFormatter2> dateFormatter2Provider;

  private final Provider<TimeslotsRepository> timeslotsRepositoryProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<TimeSlotListRepository> timeSlotListRepositoryProvider;

  /**
   * Assigns fields only. Nulls are not checked here and would surface as a NullPointerException in
   * get().
   */
  public FilterPresenterFactory2(FilterPresenterFactory filterPresenterFactory,
      Provider<FilterFragment> fragmentProvider, Provider<DateFormatter2> dateFormatter2Provider,
      Provider<TimeslotsRepository> timeslotsRepositoryProvider, Provider<StringResources> stringsProvider,
      Provider<TimeSlotListRepository> timeSlotListRepositoryProvider) {
    this.filterPresenterFactory = filterPresenterFactory;
    this.fragmentProvider = fragmentProvider;
    this.dateFormatter2Provider = dateFormatter2Provider;
    this.timeslotsRepositoryProvider = timeslotsRepositoryProvider;
    this.stringsProvider = stringsProvider;
    this.timeSlotListRepositoryProvider = timeSlotListRepositoryProvider;
  }

  @Override
  public FilterPresenter get() {
    // Providers are queried left to right in field order on every call. If one throws, the
    // providers after it are never asked.
    return provideFilterPresenter(filterPresenterFactory, fragmentProvider.get(), dateFormatter2Provider.get(), timeslotsRepositoryProvider.get(), stringsProvider.get(), timeSlotListRepositoryProvider.get());
  }

  public static FilterPresenter provideFilterPresenter(FilterPresenterFactory filterPresenterFactory,
      FilterFragment fragment, DateFormatter2 dateFormatter2, TimeslotsRepository timeslotsRepository,
      StringResources strings, TimeSlotListRepository timeSlotListRepository) {
    // create receives the five values in the order given, and checkNotNullFromProvides throws a
    // NullPointerException if create returns null.
    return Preconditions.checkNotNullFromProvides(filterPresenterFactory.create(fragment, dateFormatter2, timeslotsRepository, strings, timeSlotListRepository));
  }
}
