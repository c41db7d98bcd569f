package com.zenberel.delivery.ui.order_batch.abandon;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface AbandonOrderBatchView {

    void displayAbandonComplete(String message);

    void showHint(String text);

    void showReason(String text);

    /**
     * Show order items
     *
     * @param items A list of items to show
     */
    void showItems(List<? extends AdapterItem> items);


    /**
     * Show empty state.
     */
    void showEmptyState();


    /**
     * Show error with a message.
     *
     * @param message A message to show
     */
    void showError(String message);


    /**
     * Takes the same arguments as showConfirmation. The two remain separate calls, and callers
     * pick one by intent.
     */
    void showDialog(String title, String message);

    void showConfirmation(String title, String message);

    /**
     * Show the progress indicator
     */
    void showProgress();


    /**
     * Hide the progress indicator
     */
    void hideProgress();

    /**
     * Takes a message, as showError does, but is a separate call from the error path.
     */
    void showMessage(String message);

    /**
     * Close the screen
     */
    void close();
}
