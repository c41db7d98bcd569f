package com.zenberel.delivery.ui.top_up.payment_page;

/**
 * showLoading and hideLoading are separate calls, so the presenter owns pairing them.
 */
public interface PaymentPageView {
    void showTitle(String title);

    void showPaymentUrl(String url);

    void showLoading();

    void hideLoading();

    void showError();

    void showRetry();

    void closeScreen();
}
