/*
 * Resolves an ApiBuilder, a RegionProvider and a TimeProvider on each get call and passes them, in
 * that order, to TimeslotsModule.provideTimeslotListRepository. The static provideInstance does
 * the same with already resolved values and throws if the module returns null.
 */
package com.zenberel.delivery.model.timeslots;

import app.network.ApiBuilder;
import app.region.RegionProvider;
import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.timeslot.TimeSlotListRepository;

/**
 * Dagger factory for TimeSlotListRepository.
 */
public final class TimeslotsStatsFactory implements Factory<TimeSlotListRepository> {
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> builderProvider;

  /**
   * Supplies the RegionProvider argument, which the module receives second, between the builder
   * and the clock.
   */
  private final Provider<RegionProvider> regionProviderContractProvider;

  private final Provider<TimeProvider> clockProvider;

  public TimeslotsStatsFactory(TimeslotsModule module, Provider<ApiBuilder> builderProvider,
      Provider<RegionProvider> regionProviderContractProvider, Provider<TimeProvider> clockProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.regionProviderContractProvider = regionProviderContractProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Resolves all three providers on every call; no instance is cached here.
   */
  @Override
  public TimeSlotListRepository get() {
    return provideInstance(module, builderProvider.get(), regionProviderContractProvider.get(), clockProvider.get());
  }

  public static TimeslotsStatsFactory create(TimeslotsModule module,
      Provider<ApiBuilder> builderProvider, Provider<RegionProvider> regionProviderContractProvider,
      Provider<TimeProvider> clockProvider) {
    return new TimeslotsStatsFactory(module, builderProvider, regionProviderContractProvider, clockProvider);
  }

  /**
   * Callable without a factory instance; a null from the module makes checkNotNullFromProvides
   * throw.
   */
  public static TimeSlotListRepository provideInstance(TimeslotsModule module, ApiBuilder apiBuilder,
      RegionProvider regionProvider, TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTimeslotListRepository(apiBuilder, regionProvider, timeProvider));
  }
}
