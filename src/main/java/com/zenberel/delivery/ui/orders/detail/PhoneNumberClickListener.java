package com.zenberel.delivery.ui.orders.detail;

import java.util.List;

import ru.mibetec.base.model.phone.PhoneNumber;

public interface PhoneNumberClickListener {
    /**
     * The point id, when given, turns on call tracking; with one number the action dialog opens
     * straight away.
     */
    void showContactPhones(String orderId, String pointId, List<? extends PhoneNumber> numbers);
}
