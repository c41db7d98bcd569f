/*
 * Writes a PhoneFormat straight into a non-private field of a DelayedEditPhoneFragment, replacing
 * any value it held.
 */
package com.zenberel.delivery.ui.checkin.delayed;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;

public final class PhoneFormatterInjector {
    /**
     * Injects fragment with phone formatter
     */
    public static void injectPhoneFormatter(DelayedEditPhoneFragment fragment, PhoneFormat phoneFormat) {
        fragment.phoneFormatUtils = phoneFormat;
    }
}
