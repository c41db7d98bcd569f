/*
 * Contract the top-up parameters presenter uses to drive its screen. It covers currency, amount
 * and minimum amount as BigDecimal, hints and validation errors, payment options, loading and
 * submitting states, the phone, and closing the screen.
 */
package com.zenberel.delivery.ui.top_up.parameters;

import java.math.BigDecimal;
import java.util.List;

public interface TopUpParametersView {
    void showCurrency(String currency);

    void showAmount(BigDecimal amount);

    void showHint(String hint);

    void showMinimumAmount(BigDecimal minimumAmount);

    void showError(String validationError);

    void hideKeyboard();

    void showPaymentMethods(List<TopUpOption> methods);

    void showLoading();

    void showSubmitting();

    void showPhone(String phone);

    void closeScreen();
}
