/*
 * Declares the commands a phone-number screen's presenter sends to its view; by default only the
 * latest call of each is kept and replayed when a view reattaches.
 */
package com.zenberel.delivery.ui.authorization.number;

import verification.SmsSendResult;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface NumberView extends MvpView
{
    void showRequestVerificationFailure(String errorMessage);

    void hideNextStepProgress();

    void setPhoneNumber(String phoneNumber);

    /**
     * Delivered once, so a recreated view won't show the dialog again.
     */
    @OneExecution
    void showExplanationDialog(String title, String message, String buttonText, SmsSendResult.Success type);

    void hideRequestVerificationFailure();

    void showNextStepProgress();

    void setNextStepEnabled(boolean enabled);

    void setEulaText(String eulaText);
}
