/*
 * Singleton analytics screen passing "order_list" and "order_list_heat_map" to Screen; the private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderListHeatMapScreen extends Screen {
  public static final OrderListHeatMapScreen INSTANCE = new OrderListHeatMapScreen();

  private OrderListHeatMapScreen() {
    super("order_list", "order_list_heat_map");
  }

}
