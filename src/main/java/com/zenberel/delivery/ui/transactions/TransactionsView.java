/*
 * Contract the transactions presenter uses to show adapter items, an empty state, errors as a
 * Throwable, details by transaction id, progress, and the end of loading.
 */
package com.zenberel.delivery.ui.transactions;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface TransactionsView {

    void showTransactions(List<? extends AdapterItem> items);

    void showEmptyState();

    void showError(Throwable error);

    void showTransactionDetails(long transactionId);

    void showProgress(long toCoordinatorId);

    void hideLoading();
}
