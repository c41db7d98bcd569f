/*
 * Callbacks through which order-details logic drives its screen: progress and default states, an
 * order address, messages, map display and closing.
 */
package com.zenberel.delivery.ui.orders;

import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

public interface OrderDetailsView {
    void showProgress();

    void clearOrder();

    void openAddress(Address address);

    void finishScreen();

    void showDefault();

    void updateTitle();

    void showOrderAddress(Order order, Address address);

    void showMessage(String title, String description);

    void close();

    void showAddressOnMap(String addressId);
}
