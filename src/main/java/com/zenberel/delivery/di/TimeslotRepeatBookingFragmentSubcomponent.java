/*
 * Declares the member injector for TimeslotRepeatBookingFragment and the nested factory that
 * creates that injector when handed the fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment;
import dagger.android.AndroidInjector;

public interface TimeslotRepeatBookingFragmentSubcomponent extends AndroidInjector<TimeslotRepeatBookingFragment> {

    public interface TimeslotRepeatBookingFragmentSubcomponentBuilder extends AndroidInjector.Factory<TimeslotRepeatBookingFragment> {
    }
}
