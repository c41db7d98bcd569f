package com.zenberel.delivery.ui.profile.self_employed;

import l5.n_2;

public interface SelfEmployedFlowComponent {
    /**
     * Unlike the other two getters, this one depends on the isRunning and isSignUp flags.
     */
    n_2 getFlowRouter(boolean isRunning, boolean isSignUp);
    n_2 getStatusRouter();
    n_2 getNavigationRouter();
}
