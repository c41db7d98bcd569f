/*
 * Declares what the check-in type screen can be told: its title, progress and content visibility,
 * an amount, check-in options, count choices with a position, confirmation, errors, empty state
 * and closing.
 */
package com.zenberel.delivery.ui.order_checkin;

import java.util.List;

import app.checkin.CheckInItem;

public interface CheckInTypeView {
    /**
     * Shows title
     */
    void showTitle(String title);


    /**
     * Show progress indicator
     */
    void showProgress();

    /**
     * Hide progress indicator
     */
    void hideProgress();


    void hideContent();

    void showConfirm();

    void showAmount(float amount, String promoStub);

    void showMessage(String message);

    void showOptions(List<? extends CheckInItem> checkInItems);

    void showChoices(List<Integer> counts, String text, String acceptText, int position);

    void showError();

    void showEmptyState();

    void close();
}
