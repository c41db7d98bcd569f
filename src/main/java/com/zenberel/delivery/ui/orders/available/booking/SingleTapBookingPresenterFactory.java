package com.zenberel.delivery.ui.orders.available.booking;

import booking.SingleTapBookingProvider;

import chat.ChatLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * There is no module here. The presenter is built with new, so every get() returns a fresh
 * SingleTapBookingPresenter.
 */
public final class SingleTapBookingPresenterFactory implements Factory<SingleTapBookingPresenter> {
  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<ChatLauncher> resourcesProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<SingleTapBookingProvider> analyticsProvider;

  public SingleTapBookingPresenterFactory(Provider<DateFormatter2> dateFormatterProvider,
      Provider<ChatLauncher> resourcesProvider, Provider<StringResources> stringsProvider,
      Provider<SingleTapBookingProvider> analyticsProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.stringsProvider = stringsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SingleTapBookingPresenterFactory create(
      Provider<DateFormatter2> dateFormatterProvider, Provider<ChatLauncher> resourcesProvider,
      Provider<StringResources> stringsProvider, Provider<SingleTapBookingProvider> analyticsProvider) {
    return new SingleTapBookingPresenterFactory(dateFormatterProvider, resourcesProvider, stringsProvider, analyticsProvider);
  }

  /**
   * The order must match the SingleTapBookingPresenter constructor. The resources parameter holds
   * a ChatLauncher and analytics holds a SingleTapBookingProvider.
   */
  public static SingleTapBookingPresenter provideSingleTapBookingPresenter(
      DateFormatter2 dateFormatter, ChatLauncher resources, StringResources strings,
      SingleTapBookingProvider analytics) {
    return new SingleTapBookingPresenter(dateFormatter, resources, strings, analytics);
  }

  @Override
  public SingleTapBookingPresenter get() {
    // All four providers are resolved on each call.
    return provideSingleTapBookingPresenter(dateFormatterProvider.get(), resourcesProvider.get(), stringsProvider.get(), analyticsProvider.get());
  }
}
