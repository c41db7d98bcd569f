package com.zenberel.delivery.ui.gett.tabs;

import l5.AddressSelectionScreen;

/**
 * What the tabs screen takes from its parent: only the AddressSelectionScreen returned by
 * getRouter.
 */
public interface GetTaxiTabsDependencies {
    AddressSelectionScreen getRouter();
}
