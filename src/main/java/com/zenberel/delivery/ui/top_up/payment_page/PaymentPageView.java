package com.zenberel.delivery.ui.top_up.payment_page;

/**
 * showRefreshProgress and hideRefreshProgress are separate calls, so the presenter owns pairing them.
 */
public interface PaymentPageView {
    void loadPaymentPageUrl(String url);

    void showTopUpSuccess();

    void showErrorMessage(String errorMessage);

    void showRefreshProgress();

    void hideRefreshProgress();

    void enableManualRefresh();

    void disableManualRefresh();
}
