package com.zenberel.delivery.ui.unauthorized;

import navigation.AddressSelectionScreen;

/**
 * What the unauthorized flow needs from outside; each getter returns an AddressSelectionScreen.
 */
public interface UnauthorizedFlowDependencies {
    AddressSelectionScreen getSession();

    AddressSelectionScreen getRouter();

    AddressSelectionScreen getAnalytics();
}
