/*
 * Singleton analytics screen passing "order_list" and "order_list_available" to Screen; the
 * private constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderListAvailableScreen extends Screen {
  public static final OrderListAvailableScreen INSTANCE = new OrderListAvailableScreen();

  private OrderListAvailableScreen() {
    super("order_list", "order_list_available");
  }

}
