/*
 * Singleton analytics screen passing "order_list" and "order_list_available_on_map" to Screen; the
 * private constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderListAvailableOnMapScreen extends Screen {
  public static final OrderListAvailableOnMapScreen INSTANCE = new OrderListAvailableOnMapScreen();

  private OrderListAvailableOnMapScreen() {
    super("order_list", "order_list_available_on_map");
  }

}
