package com.zenberel.delivery.ui.orders.root;

import l5.AddressSelectionScreen;

/**
 * Both methods return AddressSelectionScreen, so the compiler will not catch callers that swap
 * them.
 */
public interface OrdersPresenterDependencies {

    AddressSelectionScreen router();
    AddressSelectionScreen coordinator();

}
