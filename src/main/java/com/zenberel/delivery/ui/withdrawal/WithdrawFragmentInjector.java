/*
 * Assigns a CurrencyFormatUtils to the WithdrawFragment's currencyFormatUtils field; it does
 * nothing else.
 */
package com.zenberel.delivery.ui.withdrawal;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class WithdrawFragmentInjector {
    public static void injectFormatter(WithdrawFragment withdrawFragment, CurrencyFormatUtils currencyFormatUtils) {
        withdrawFragment.currencyFormatUtils = currencyFormatUtils;
    }
}
