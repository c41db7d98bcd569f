/*
 * Resolves an ApiBuilder and an AuthorizationManager on each get call and passes them to
 * TimeslotsModule.provideTimeslotCalendar; the factory itself holds only the module and the two
 * providers.
 */
package com.zenberel.delivery.model.timeslots;

import app.network.ApiBuilder;
import com.zenberel.delivery.model.AuthorizationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import timeslot.TimeSlotCalendarLoader;

/**
 * Dagger factory for TimeSlotCalendarLoader.
 */
public final class TimeslotsManagerFactory implements Factory<TimeSlotCalendarLoader> {
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> builderProvider;

  private final Provider<AuthorizationManager> authProvider;

  public TimeslotsManagerFactory(TimeslotsModule module, Provider<ApiBuilder> builderProvider,
      Provider<AuthorizationManager> authProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.authProvider = authProvider;
  }

  /**
   * Each call resolves both providers afresh and asks the module again, so any sharing of the
   * loader depends on the module, not on this class.
   */
  @Override
  public TimeSlotCalendarLoader get() {
    return provideInstance(module, builderProvider.get(), authProvider.get());
  }

  public static TimeslotsManagerFactory create(TimeslotsModule module,
      Provider<ApiBuilder> builderProvider, Provider<AuthorizationManager> authProvider) {
    return new TimeslotsManagerFactory(module, builderProvider, authProvider);
  }

  /**
   * Callable without a factory instance; checkNotNullFromProvides throws if the module returns
   * null.
   */
  public static TimeSlotCalendarLoader provideInstance(TimeslotsModule module,
      ApiBuilder apiBuilder, AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(module.provideTimeslotCalendar(apiBuilder, authorizationManager));
  }
}
