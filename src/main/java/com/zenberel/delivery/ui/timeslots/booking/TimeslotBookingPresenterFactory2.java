/*
 * Builds a TimeSlotBookingPresenter for dependency injection by handing one
 * TimeslotBookingPresenterFactory instance and seven values pulled from javax.inject Providers to
 * that factory's create method. The constructor and the static create method only store their
 * arguments, and nothing is resolved until get() runs. Each get() call asks every provider for its
 * value and passes the values in a fixed order to provideBookingPresenter. That static method
 * rejects a null result, so get() never returns null.
 */
package com.zenberel.delivery.ui.timeslots.booking;

import app.onboarding.data.OnboardingProvider;
import app.registration.di.AbTestingProvider;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class TimeslotBookingPresenterFactory2 implements Factory<TimeSlotBookingPresenter> {
  /**
   * Held as a plain instance rather than a Provider, so the same factory object serves every get()
   * call.
   */
  private final TimeslotBookingPresenterFactory factory;
  private final Provider<TimeslotBookingFragment> fragmentProvider;
  private final Provider<TimeslotsRepository> timeslotsRepositoryProvider;
  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;
  private final Provider<DateFormatter2> dateFormatterProvider;
  private final Provider<AbTestingProvider> abTestingProviderProvider;
  private final Provider<OnboardingProvider> onboardingProviderProvider;
  private final Provider<StringResources> stringsProvider;
  /**
   * No argument is null-checked here, so a null provider fails with a NullPointerException only
   * when get() dereferences it.
   */
  public TimeslotBookingPresenterFactory2(final TimeslotBookingPresenterFactory factory,
      final Provider<TimeslotBookingFragment> fragmentProvider,
      final Provider<TimeslotsRepository> timeslotsRepositoryProvider,
      final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      final Provider<DateFormatter2> dateFormatterProvider,
      final Provider<AbTestingProvider> abTestingProviderProvider,
      final Provider<OnboardingProvider> onboardingProviderProvider,
      final Provider<StringResources> stringsProvider) {
    this.factory = factory;
    this.fragmentProvider=fragmentProvider;
    this.timeslotsRepositoryProvider=timeslotsRepositoryProvider;
    this.currencyFormatUtilsProvider=currencyFormatUtilsProvider;
    this.dateFormatterProvider=dateFormatterProvider;
    this.abTestingProviderProvider=abTestingProviderProvider;
    this.onboardingProviderProvider=onboardingProviderProvider;
    this.stringsProvider=stringsProvider;
  }

  /**
   * Same effect as calling the constructor, and takes its parameters in the same order.
   */
  public static TimeslotBookingPresenterFactory2 create(final TimeslotBookingPresenterFactory factory,
      final Provider<TimeslotBookingFragment> fragmentProvider,
      final Provider<TimeslotsRepository> timeslotsRepositoryProvider,
      final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      final Provider<DateFormatter2> dateFormatterProvider,
      final Provider<AbTestingProvider> abTestingProviderProvider,
      final Provider<OnboardingProvider> onboardingProviderProvider,
      final Provider<StringResources> stringsProvider) {
    return new TimeslotBookingPresenterFactory2(factory, fragmentProvider, timeslotsRepositoryProvider, currencyFormatUtilsProvider, dateFormatterProvider, abTestingProviderProvider, onboardingProviderProvider, stringsProvider);
  }

  /**
   * Static and stateless: it forwards its arguments unchanged to the factory's create, and
   * checkNotNullFromProvides throws a NullPointerException if create returns null.
   */
  public static TimeSlotBookingPresenter provideBookingPresenter(final TimeslotBookingPresenterFactory bookingPresenterFactory,
      final TimeslotBookingFragment fragment, final TimeslotsRepository timeslotsRepository,
      final CurrencyFormatUtils currencyFormatUtils, final DateFormatter2 dateFormatter2,
      final AbTestingProvider abTestingProvider, final OnboardingProvider onboardingProvider,
      final StringResources strings) {
    return Preconditions.checkNotNullFromProvides(bookingPresenterFactory.create(fragment, timeslotsRepository, currencyFormatUtils, dateFormatter2, abTestingProvider, onboardingProvider, strings));
  }

  @Override
  public TimeSlotBookingPresenter get() {
    // Arguments are evaluated left to right, so providers are queried in field order, and a
    // provider that throws stops the later ones from being asked. No result is cached here, so
    // each call goes back to the providers and to the factory's create.
    return provideBookingPresenter(factory, fragmentProvider.get(), timeslotsRepositoryProvider.get(), currencyFormatUtilsProvider.get(), dateFormatterProvider.get(), abTestingProviderProvider.get(), onboardingProviderProvider.get(), stringsProvider.get());
  }
}
