package com.zenberel.delivery.ui.unauthorized;

import com.github.terrakok.cicerone.Screen;

/**
 * What the unauthorized flow needs from outside; each getter returns the screen to show.
 */
public interface UnauthorizedFlowDependencies {
    Screen getSession();

    Screen getRouter();

    Screen getAnalytics();
}
