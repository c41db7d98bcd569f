/*
 * Callback interface that receives an Order through onOrderSelected.
 */
package com.zenberel.delivery.ui.orders;

import ru.mibetec.model.order.local.Order;

public interface OrderListener {
    void onOrderSelected(Order order);
}
