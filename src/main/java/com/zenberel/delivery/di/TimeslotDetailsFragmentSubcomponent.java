/*
 * Declares the TimeslotDetailsFragment injector; its Builder creates that injector for a given
 * fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment;

import dagger.android.AndroidInjector;

public interface TimeslotDetailsFragmentSubcomponent extends AndroidInjector<TimeslotDetailsFragment> {
  interface Builder extends AndroidInjector.Factory<TimeslotDetailsFragment> {}
}
