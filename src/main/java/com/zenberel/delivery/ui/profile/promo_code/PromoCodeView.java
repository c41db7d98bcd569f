/*
 * Declares the operations a promo code screen offers: progress, error and message display, input
 * handling, settings, closing and a dialog.
 */
package com.zenberel.delivery.ui.profile.promo_code;

public interface PromoCodeView {
    void showProgress();
    void hideProgress();
    void showError(String error);
    void showMessage(String message);
    void hideKeyboard();
    void clearInput();
    void openSettings();
    void close();
    void showDialog(String errorText, String phone, String callYourselfText);
}
