/*
 * Declares the display operations a presenter drives on the available-orders screen: progress,
 * pull-to-refresh, list versus empty state, messages and item mode.
 */
package com.zenberel.delivery.ui.orders.available;

import ru.mibetec.model.order_list.OrderListItemsMode;

public interface AvailableOrdersView {

  void setProgressVisible(boolean show);

  void hideProgress();

  void setPullToRefreshEnabled(boolean enabled);

  void setRefreshing(boolean refreshing);

  void showOrdersList();

  void showEmptyView();

  void hideEmptyState();

  void showMessage(CharSequence message);

  void setItemsMode(OrderListItemsMode mode);
}
