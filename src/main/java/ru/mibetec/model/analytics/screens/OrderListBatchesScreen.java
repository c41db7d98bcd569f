package ru.mibetec.model.analytics.screens;

/**
 * The available order batches list (OrderListItemsMode.ONLY_BATCHES); stateless, so INSTANCE is its only instance.
 */
public final class OrderListBatchesScreen extends Screen {
  public static final OrderListBatchesScreen INSTANCE = new OrderListBatchesScreen();

  private OrderListBatchesScreen() {
    super("order_list", "order_list_batches");
  }
}
