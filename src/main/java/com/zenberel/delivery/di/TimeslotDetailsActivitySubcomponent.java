/*
 * Declares the TimeslotDetailsActivity injector; its Builder creates that injector for a given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity;

import dagger.android.AndroidInjector;

public interface TimeslotDetailsActivitySubcomponent extends AndroidInjector<TimeslotDetailsActivity> {
  interface Builder extends AndroidInjector.Factory<TimeslotDetailsActivity> {}
}
