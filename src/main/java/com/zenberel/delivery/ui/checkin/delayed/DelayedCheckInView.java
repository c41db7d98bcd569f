/*
 * Declares the text, date-range and submit-enabled setters that the delayed check-in screen
 * exposes to its presenter.
 */
package com.zenberel.delivery.ui.checkin.delayed;

public interface DelayedCheckInView {
    void setTitle2(String s);

    void setDescription(String s);

    void setButtonTitle(String s);

    void setHint(String s);

    void setSubmitEnabled(boolean isEnabled);

    void setSubtitle(String s);

    void setDateRange(String dateFrom, String dateTo);
}
