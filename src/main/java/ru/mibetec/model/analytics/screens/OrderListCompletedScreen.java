/*
 * Singleton analytics screen passing "order_list" and "order_list_completed" to Screen; the
 * private constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderListCompletedScreen extends Screen {
  public static final OrderListCompletedScreen INSTANCE = new OrderListCompletedScreen();

  private OrderListCompletedScreen() {
    super("order_list", "order_list_completed");
  }

}
