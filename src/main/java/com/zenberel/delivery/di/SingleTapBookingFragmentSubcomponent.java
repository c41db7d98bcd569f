/*
 * Subcomponent that injects SingleTapBookingFragment; its Builder turns the fragment instance into
 * the AndroidInjector that fills it.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment;

import dagger.android.AndroidInjector;

public interface SingleTapBookingFragmentSubcomponent extends AndroidInjector<SingleTapBookingFragment> {

  public interface Builder extends AndroidInjector.Factory<SingleTapBookingFragment> {

  }
}
