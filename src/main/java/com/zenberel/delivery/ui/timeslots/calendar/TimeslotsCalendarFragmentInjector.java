/*
 * Writes an AppConfigRepository directly into the fragment's injector field, and each call
 * overwrites the previous value.
 */
package com.zenberel.delivery.ui.timeslots.calendar;

import appconfig.AppConfigRepository;

public final class TimeslotsCalendarFragmentInjector {
  public static void injectDependency(TimeslotsCalendarFragment instance, AppConfigRepository dependency) {
    instance.injector = dependency;
  }
}
