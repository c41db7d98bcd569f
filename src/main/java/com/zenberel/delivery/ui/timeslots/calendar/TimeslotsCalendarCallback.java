/*
 * Single-method callback that takes and returns nothing, so a lambda or method reference can
 * implement it.
 */
package com.zenberel.delivery.ui.timeslots.calendar;

public interface TimeslotsCalendarCallback {
    void run();
}
