package com.zenberel.delivery.ui.orders.root;

import order.popup.OrderPopupHandler;

/**
 * Injects the popup handler dependency into the orders fragment.
 */

public final class OrdersFragmentInjector {

    /**
     * Assigns the field directly, with no null check; a second call replaces the earlier handler.
     */
    public static void setFragmentDependency(OrdersFragment fragment, OrderPopupHandler dependency) {
        fragment.sharedDependency = dependency;
    }

}
