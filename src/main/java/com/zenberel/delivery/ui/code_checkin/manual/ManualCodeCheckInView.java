/*
 * Lists the screen actions the manual code check-in presenter can drive: buttons, progress, resend
 * timeout, texts, exit and errors. The interface-level @AddToEndSingle sets the default Moxy
 * strategy for every method.
 */
package com.zenberel.delivery.ui.code_checkin.manual;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ManualCodeCheckInView extends MvpView {
    void hideSubmitButton();

    void setResendButtonTitle(String s);

    void showSubmitButton();

    void hideResendTimeout();

    void setResendTimeoutMessage(String s);

    void showResendTimeout();

    void hideResendButton();

    void showResendButton();

    void hideResendProgress();

    void exit();

    void hideSubmitProgress();

    void setTitle(String title);

    /**
     * This override of the default makes an error show once instead of being replayed.
     */
    @OneExecution
    void showError(String error);

    void showResendProgress();

    void setSubmitButtonTitle(String s);

    void setDescription(String s);

    void setCode(String s);

    void showSubmitProgress();
}
