/*
 * Declares one callback that hands a view a PhoneNumber to show.
 */
package com.zenberel.delivery.ui.checkin.delayed;

import ru.mibetec.base.model.phone.PhoneNumber;

public interface PhoneNumberView {
    void showPhoneNumber(PhoneNumber phoneNumber);
}
