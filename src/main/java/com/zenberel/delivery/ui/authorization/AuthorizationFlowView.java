/*
 * Moxy view toggling the initial loading progress; AddToEndSingle keeps each command's latest call
 * for replay.
 */
package com.zenberel.delivery.ui.authorization;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface AuthorizationFlowView extends MvpView {
    void showInitialLoadingProgress();

    void hideInitialLoadingProgress();
}
