/*
 * Builds a SingleTapBookingPresenter for dependency injection by calling its constructor directly,
 * with no module involved. The factory holds four providers. Each get call resolves them and hands
 * the values to the static provideSingleTapBookingPresenter, which passes them to the constructor
 * in the same order. The static create method only wraps the providers, so none is queried until
 * get runs.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import booking.SingleTapBookingProvider;

import chat.ChatLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;

import ru.mibetec.base.resource.strings.StringResources;

public final class SingleTapBookingPresenterFactory implements Factory<SingleTapBookingPresenter> {
  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<ChatLauncher> chatProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<SingleTapBookingProvider> singleTapBookingProviderProvider;

  public SingleTapBookingPresenterFactory(Provider<DateFormatter2> dateFormatterProvider,
      Provider<ChatLauncher> chatProvider, Provider<StringResources> stringsProvider,
      Provider<SingleTapBookingProvider> singleTapBookingProviderProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    this.chatProvider = chatProvider;
    this.stringsProvider = stringsProvider;
    this.singleTapBookingProviderProvider = singleTapBookingProviderProvider;
  }

  public static SingleTapBookingPresenterFactory create(
      Provider<DateFormatter2> dateFormatterProvider, Provider<ChatLauncher> chatProvider,
      Provider<StringResources> stringsProvider, Provider<SingleTapBookingProvider> singleTapBookingProviderProvider) {
    return new SingleTapBookingPresenterFactory(dateFormatterProvider, chatProvider, stringsProvider, singleTapBookingProviderProvider);
  }

  /**
   * The order must match the SingleTapBookingPresenter constructor.
   */
  public static SingleTapBookingPresenter provideSingleTapBookingPresenter(
      DateFormatter2 dateFormatter, ChatLauncher chat, StringResources strings,
      SingleTapBookingProvider singleTapBookingProvider) {
    // The constructor call cannot yield null, so, unlike the module-based factories, no null check
    // wraps the result.
    return new SingleTapBookingPresenter(dateFormatter, chat, strings, singleTapBookingProvider);
  }

  /**
   * A new presenter is built on every call, from whatever values the four providers return at that
   * moment.
   */
  @Override
  public SingleTapBookingPresenter get() {
    return provideSingleTapBookingPresenter(dateFormatterProvider.get(), chatProvider.get(), stringsProvider.get(), singleTapBookingProviderProvider.get());
  }
}
