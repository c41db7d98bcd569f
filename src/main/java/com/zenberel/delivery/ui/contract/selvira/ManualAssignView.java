/*
 * Screen operations for manual assignment, including showing items assigned under a given contract
 * id.
 */
package com.zenberel.delivery.ui.contract.selvira;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface ManualAssignView {
    void showItems(List<? extends AdapterItem> items);

    void showLoading();

    void showAssignedItems(long contractId, List<? extends AdapterItem> items);

    void showMessage(String title);

    void closeScreen();
}
