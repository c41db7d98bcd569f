/*
 * Moxy view for the unauthorized flow. The type-level @OneExecution applies to all three methods,
 * so none of them is replayed to a view that attaches again.
 */
package com.zenberel.delivery.ui.unauthorized;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

@OneExecution
public interface UnauthorizedFlowView extends MvpView {
    void restartUnauthorizedScreen();

    void openAuthorizedScreen();

    void openLoggedOutByAnotherDeviceWarning(CharSequence title, CharSequence message);
}
