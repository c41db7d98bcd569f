package com.zenberel.delivery.ui.orders;

import com.github.terrakok.cicerone.Screen;

/**
 * Source of screens for {@link OrderPage} data.
 */
public interface OrderPageSource {
    Screen refreshOrders();
    Screen getActiveOrders();
    Screen getCompletedOrders();
    Screen getAllOrders();
    Screen getOrderById(String orderId);
    /**
     * Returns the screen for the given page, just as the fixed variants above do
     * for their own pages.
     */
    Screen getOrdersForPage(OrderPage orderPage);
}
