/*
 * Declares what the available-orders list presenter can show: adapter items, title and subtitle,
 * info, error and snackbar messages, empty state, retry, loading and refresh indicators. It also
 * covers per-order status updates and refresh results, each tagged with a RefreshId.
 */
package com.zenberel.delivery.ui.orders.available.list;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;
import ru.mibetec.model.order_list.local.RefreshId;

public interface AvailableOrdersListView {

  void showItems(List<? extends AdapterItem> items);

  void showTitle(String status);

  void showSubtitle(String divisionName);

  void showInfoMessage(String text);

  void showEmptyState(AvailableOrdersEmptyState emptyState);

  void showErrorMessage(String failureMessage);

  void showRetryButton();

  void clearItems();

  void showLoading();

  void hideEmptyState();

  void hideProgress();

  void showRefreshIndicator();

  void hideRefreshIndicator();

  void showSnackbar(String message);

  void updateOrderStatus(long publicId, RefreshId refreshId);

  void showRefreshResult(String refreshResult, RefreshId refreshId);
}
