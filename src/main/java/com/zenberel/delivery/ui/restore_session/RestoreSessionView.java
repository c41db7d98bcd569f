/*
 * The two screens shown while a session is restored, loading and error, each given a Locale.
 */
package com.zenberel.delivery.ui.restore_session;

import java.util.Locale;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * At interface level this strategy covers both methods, so a reattached view replays only the
 * latest call of each.
 */
@AddToEndSingle
public interface RestoreSessionView extends MvpView {
    void displayLoadingInterface(Locale locale);

    void displayErrorInterface(Locale locale);
}
