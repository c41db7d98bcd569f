/*
 * Display contract for the active-orders screen: title and subtitle, the adapter item list, a
 * timer, loading and empty states, and dialog, error and toast messages.
 */
package com.zenberel.delivery.ui.orders.active;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface ActiveOrderView {
    void showTitle(String title);
    void setSubtitle(CharSequence subtitle);
    void showItems(List<? extends AdapterItem> adapterItems);
    void showDialog(String message);
    void showTimer(long time);
    void showError(String message);
    void showToast(String message);
    void showLoading();
    void hideLoading();
    void hideEmptyState();
}
