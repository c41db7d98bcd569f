/*
 * Declares the TimeslotBookingFragment injector; the nested Builder creates it for a given
 * fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment;

import dagger.android.AndroidInjector;

public interface TimeslotBookingFragmentSubcomponent extends AndroidInjector<TimeslotBookingFragment> {
  interface Builder extends AndroidInjector.Factory<TimeslotBookingFragment> {}
}
