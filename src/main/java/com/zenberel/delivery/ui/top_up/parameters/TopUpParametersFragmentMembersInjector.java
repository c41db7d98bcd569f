/*
 * Static injector that assigns a CurrencyFormatUtils to the fragment's currencyFormatter field.
 * For this to compile, that field must be accessible from this package.
 */
package com.zenberel.delivery.ui.top_up.parameters;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class TopUpParametersFragmentMembersInjector {
  public static void injectCurrencyFormatUtils(TopUpParametersFragment instance,
      CurrencyFormatUtils currencyFormatUtils) {
    instance.currencyFormatter = currencyFormatUtils;
  }
}
