package com.zenberel.delivery.ui.gett.tabs;

import com.github.terrakok.cicerone.Screen;

/**
 * What the tabs screen takes from its parent: only the Screen returned by
 * getRouter.
 */
public interface GetTaxiTabsDependencies {
    Screen getRouter();
}
