/*
 * Puts the given PhoneFormat into a NumberFragment's phoneFormatUtils field, so field injection
 * can fill it.
 */
package com.zenberel.delivery.ui.authorization.number;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;

public final class NumberFragmentInjector
{
    public static void injectPhoneFormatter(NumberFragment object, PhoneFormat phoneFormat)
    {
        object.phoneFormatUtils = phoneFormat;
    }
}
