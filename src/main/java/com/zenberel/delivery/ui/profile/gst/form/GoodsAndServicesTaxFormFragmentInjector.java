/*
 * Single static setter that stores a CurrencyFormatUtils in a GoodsAndServicesTaxFormFragment
 * field, which therefore cannot be private.
 */
package com.zenberel.delivery.ui.profile.gst.form;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class GoodsAndServicesTaxFormFragmentInjector {
    public static void setCurrencyFormatUtils(GoodsAndServicesTaxFormFragment instance, CurrencyFormatUtils currencyFormatUtils) {
        instance.currencyFormatUtils = currencyFormatUtils;
    }
}
