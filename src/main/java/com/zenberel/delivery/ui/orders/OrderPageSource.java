package com.zenberel.delivery.ui.orders;

import screens.AddressSelectionScreen;

/**
 * Source of screens for {@link OrderPage} data.
 */
public interface OrderPageSource {
    AddressSelectionScreen refreshOrders();
    AddressSelectionScreen getActiveOrders();
    AddressSelectionScreen getCompletedOrders();
    AddressSelectionScreen getAllOrders();
    AddressSelectionScreen getOrderById(String orderId);
    /**
     * Returns the address selection screen for the given page, just as the fixed variants above do
     * for their own pages.
     */
    AddressSelectionScreen getOrdersForPage(OrderPage orderPage);
}
