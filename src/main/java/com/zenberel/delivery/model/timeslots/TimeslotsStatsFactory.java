package com.zenberel.delivery.model.timeslots;

import app.network.ApiBuilder;
import app.region.RegionProvider;
import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.timeslot.TimeSlotListRepository;

/**
 * Dagger factory for TimeSlotListRepository. dbProvider supplies the ApiBuilder, geoProvider the
 * RegionProvider, and subsidiesProvider the TimeProvider.
 */
public final class TimeslotsStatsFactory implements Factory<TimeSlotListRepository> {
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> dbProvider;

  private final Provider<RegionProvider> geoProvider;

  private final Provider<TimeProvider> subsidiesProvider;

  public TimeslotsStatsFactory(TimeslotsModule module, Provider<ApiBuilder> dbProvider,
      Provider<RegionProvider> geoProvider, Provider<TimeProvider> subsidiesProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.geoProvider = geoProvider;
    this.subsidiesProvider = subsidiesProvider;
  }

  /**
   * Resolves all three providers on every call and asks the module again; nothing is cached here.
   */
  @Override
  public TimeSlotListRepository get() {
    return provideInstance(module, dbProvider.get(), geoProvider.get(), subsidiesProvider.get());
  }

  public static TimeslotsStatsFactory create(TimeslotsModule module,
      Provider<ApiBuilder> dbProvider, Provider<RegionProvider> geoProvider,
      Provider<TimeProvider> subsidiesProvider) {
    return new TimeslotsStatsFactory(module, dbProvider, geoProvider, subsidiesProvider);
  }

  public static TimeSlotListRepository provideInstance(TimeslotsModule module, ApiBuilder apiBuilder,
      RegionProvider regionProvider, TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTimeslotListRepository(apiBuilder, regionProvider, timeProvider));
  }
}
