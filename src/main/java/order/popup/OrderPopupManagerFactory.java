/*
 * Dagger factory that builds the OrderPopupManager by passing an AppConfigRepository and a
 * TimeProvider to OrderPopupHandlerFactory.createSystemNotificationsManager. get() resolves both
 * providers on every call, so each call returns whatever the module creates at that moment.
 */
package order.popup;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderPopupManagerFactory implements dagger.internal.Factory<OrderPopupManager> {
  private final OrderPopupHandlerFactory module;

  private final Provider<AppConfigRepository> session;

  private final Provider<TimeProvider> clock;

  public OrderPopupManagerFactory(
      OrderPopupHandlerFactory module,
      Provider<AppConfigRepository> session,
      Provider<TimeProvider> clock) {
    this.module = module;
    this.session = session;
    this.clock = clock;
  }

  public static OrderPopupManagerFactory create(
      OrderPopupHandlerFactory module,
      Provider<AppConfigRepository> session,
      Provider<TimeProvider> clock) {
    return new OrderPopupManagerFactory(module, session, clock);
  }

  public static OrderPopupManager provideOrderPopupManager(
      OrderPopupHandlerFactory module, AppConfigRepository session, TimeProvider clock) {
    // The static form lets a caller that already holds both dependencies skip the providers; a
    // null from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(module.createSystemNotificationsManager(session, clock));
  }

  @Override
  public OrderPopupManager get() {
    return provideOrderPopupManager(module, session.get(), clock.get());
  }
}
