/*
 * Dagger factory that builds a TimeslotRepeatBookingPresenter on demand. It stores the module and
 * four providers, for the fragment, the timeslots repository, the date formatter and string
 * resources. Each get() call resolves all four providers and passes the results to
 * provideInstance, which delegates to the module's createPresenter. The result goes through
 * Dagger's non-null check, so a null from createPresenter surfaces as a NullPointerException
 * rather than as a null binding.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class TimeslotRepeatBookingPresenterFactory2 implements Factory<TimeslotRepeatBookingPresenter> {
  private final TimeslotRepeatBookingPresenterFactory module;

  private final Provider<TimeslotRepeatBookingFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<StringResources> resourcesProvider;

  public TimeslotRepeatBookingPresenterFactory2(TimeslotRepeatBookingPresenterFactory module,
      Provider<TimeslotRepeatBookingFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<StringResources> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static TimeslotRepeatBookingPresenterFactory2 create(
      TimeslotRepeatBookingPresenterFactory module,
      Provider<TimeslotRepeatBookingFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<StringResources> resourcesProvider) {
    return new TimeslotRepeatBookingPresenterFactory2(module, fragmentProvider, timeslotsProvider, dateFormatterProvider, resourcesProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies, so a caller with instances in
   * hand can skip the providers. The argument order matches createPresenter.
   */
  public static TimeslotRepeatBookingPresenter provideInstance(
      TimeslotRepeatBookingPresenterFactory module,
      TimeslotRepeatBookingFragment fragment, TimeslotsRepository timeslots,
      DateFormatter2 dateFormatter, StringResources resources) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, timeslots, dateFormatter, resources));
  }

  @Override
  public TimeslotRepeatBookingPresenter get() {
    // Providers are resolved left to right in createPresenter's parameter order. Whether each
    // yields a fresh or a shared instance depends on its binding, not on this class.
    return provideInstance(module, fragmentProvider.get(), timeslotsProvider.get(), dateFormatterProvider.get(), resourcesProvider.get());
  }
}
