/*
 * Singleton analytics screen passing "order_list" and "order_list_active" to Screen, sharing its
 * first string with other order-list screens.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderListActiveScreen extends Screen {
  public static final OrderListActiveScreen INSTANCE = new OrderListActiveScreen();

  private OrderListActiveScreen() {
    super("order_list", "order_list_active");
  }

}
