package order.popup;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import dagger.internal.f_2;

import pl.a_2;

/**
 * Builds the OrderPopupManager through module.createSystemNotificationsManager, using a session
 * and clock fetched on each get.
 */
public final class OrderPopupManagerFactory implements dagger.internal.c_2<OrderPopupManager> {
  private final OrderPopupHandlerFactory module;

  private final a_2<AppConfigRepository> session;

  private final a_2<TimeProvider> clock;

  public OrderPopupManagerFactory(
      OrderPopupHandlerFactory module,
      a_2<AppConfigRepository> session,
      a_2<TimeProvider> clock) {
    this.module = module;
    this.session = session;
    this.clock = clock;
  }

  public static OrderPopupManagerFactory create(
      OrderPopupHandlerFactory module,
      a_2<AppConfigRepository> session,
      a_2<TimeProvider> clock) {
    return new OrderPopupManagerFactory(module, session, clock);
  }

  /**
   * Static form used by get, callable without a factory instance.
   */
  public static OrderPopupManager provideOrderPopupManager(
      OrderPopupHandlerFactory module, AppConfigRepository session, TimeProvider clock) {
    return f_2.e(module.createSystemNotificationsManager(session, clock));
  }

  @Override
  public OrderPopupManager get() {
    return provideOrderPopupManager(module, session.get(), clock.get());
  }
}
