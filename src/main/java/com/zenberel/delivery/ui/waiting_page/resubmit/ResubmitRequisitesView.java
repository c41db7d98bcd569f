/*
 * Calls the requisite resubmission presenter makes on its screen: loading, an error text, the
 * requisite list, and a submit button state taken from three enum values.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit;

import com.zenberel.delivery.model.user.requisites.structure.Requisite;

import java.util.List;

public interface ResubmitRequisitesView {
    void showLoading();

    void showErrorMessage(String message);

    void showRequisites(List<? extends Requisite> requisites);

    void setSubmitButtonState(SubmitButtonState state);

    enum SubmitButtonState {
        DISABLED,
        ENABLED,
        PROGRESS
    }
}
