/*
 * Assigns an ApiBuilder, Country, DateFormatter2 and StringResources directly to a
 * RateClientFragment's fields through four independent static setters that perform no checks.
 */
package com.zenberel.delivery.ui.orders.rate;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;

import app.network.ApiBuilder;

public final class RateClientFragmentMembersInjector {
  public static void injectBuilder(RateClientFragment instance, ApiBuilder builder) {
    instance.builder = builder;
  }

  public static void injectCountry(RateClientFragment instance, Country country) {
    instance.country = country;
  }

  /**
   * The DateFormatter2 is stored in the field dateFormatterContact, which is the name to use when
   * reading it in the fragment.
   */
  public static void injectDateFormatterContact(RateClientFragment instance, DateFormatter2 dateFormatterContact) {
    instance.dateFormatterContact = dateFormatterContact;
  }

  public static void injectStrings(RateClientFragment instance, StringResources strings) {
    instance.strings = strings;
  }
}
