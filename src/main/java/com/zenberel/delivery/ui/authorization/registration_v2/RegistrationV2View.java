/*
 * Screen commands for the second registration flow: the progress show and hide calls inherit
 * AddToEndSingle and replay to reattached views, while the two-message error and keyboard hiding
 * run once.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface RegistrationV2View extends MvpView {
    @OneExecution
    void displayRegistrationError(String firstMessage, String secondMessage);

    void hideInitialLoadingProgress();

    @OneExecution
    void hideKeyboard();

    void hideRegistrationProgress();

    void showInitialLoadingProgress();

    void showRegistrationProgress();
}
