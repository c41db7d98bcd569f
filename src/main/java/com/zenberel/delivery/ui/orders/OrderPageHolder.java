/*
 * Exposes an OrderPage from the implementing object to callers.
 */
package com.zenberel.delivery.ui.orders;

public interface OrderPageHolder {
    OrderPage getOrderPage();
}
