/*
 * Exposes three Screen getters; the flow getter takes a running flag and a sign-up flag.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import com.github.terrakok.cicerone.Screen;

public interface SelfEmployedFlowComponent {
    Screen getFlowRouter(boolean isRunning, boolean isSignUp);
    Screen getStatusRouter();
    Screen getNavigationRouter();
}
