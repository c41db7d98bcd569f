/*
 * Lists what a completed-orders screen can be told to show: a header, adapter items, a count,
 * error or empty text, a title and subtitle, and the end of loading.
 */
package com.zenberel.delivery.ui.orders.completed;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface CompletedOrdersView {

    void showHeader(CharSequence orderInfoText);

    void showOrders(List<? extends AdapterItem> items);

    void showOrderCount(long completedOrdersCount);

    void showErrorMessage(String message);

    void showEmptyMessage(String message);

    void showTitle(String string);

    void showSubtitle(String string);

    void hideLoading();
}
