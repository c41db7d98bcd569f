package com.zenberel.delivery.ui.orders.detail;

import java.util.List;

import ru.mibetec.base.model.phone.PhoneNumber;

public interface OrderInformationView {
    /**
     * Sender and recipient phones are single strings; any further numbers come as a list.
     */
    void showContactPhones(String senderPhone, String recipientPhone, List<? extends PhoneNumber> additionalPhones);
}
