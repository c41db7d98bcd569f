/*
 * Static setters that write a DateFormatter2 and a RegionProvider straight into a FilterFragment's
 * fields; each call replaces any earlier value.
 */
package com.zenberel.delivery.ui.timeslots.filter;

import app.region.RegionProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;

public final class FilterFragmentInjector {
  public static void injectDateFormatter(FilterFragment instance, DateFormatter2 dependency) {
    instance.dateFormatterContact = dependency;
  }

  /**
   * Stores the RegionProvider in the regionProviderContract field.
   */
  public static void injectRepository(FilterFragment instance, RegionProvider dependency) {
    instance.regionProviderContract = dependency;
  }
}
