package com.zenberel.delivery.ui.order_batch;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;
import ru.mibetec.model.order.local.Order;

/**
 * View that shows order batch details
 */
public interface OrderBatchDetailsView {

    void showEmptyState();

    void showOrder(Order order);

    void showFinish();

    void showActionButton(OrderBatchDetailsActionButton action);

    /**
     * Hides action button
     */
    void hideActionButton();

    /**
     * Shows address info
     */
    void showAddress(String addressStub);

    /**
     * Shows order batch title
     */
    void showTitle(CharSequence title);

    /**
     * Shows status info
     */
    void showStatus(String statusStub);

    /**
     * Shows payment info
     */
    void showPayment(CharSequence payment, CharSequence rate);

    void showSummary(CharSequence distance, CharSequence duration, CharSequence weightWithCost, CharSequence dimension);

    /**
     * All four values are passed together, so a caller updating one detail must still supply the
     * other three.
     */
    void showDetails(CharSequence paymentInfo, CharSequence assignmentDate, CharSequence bookingDate,
                     CharSequence deliveryOption);

    /**
     * Shows that the batch is being loaded
     */
    void showLoading();

    /**
     * Hide the content
     */
    void hideContent();

    /**
     * Show progress bar
     */
    void showProgress();

    /**
     * Hides the progress dialog
     */
    void hideLoading();

    /**
     * The wildcard type means the view can read the list but cannot add non-null items to it.
     */
    void showItems(List<? extends AdapterItem> items);

    /**
     * Show the order ID.
     */
    void showOrderId(long id);

    void showComment(String comment);

    /**
     * Unlike the other views, this error has no message argument.
     */
    void showError();

    void hideError();
}
