/*
 * Declares how TimeslotsCalendarFragment receives its members, with the nested factory that
 * creates the injector for one fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment;
import dagger.android.AndroidInjector;

public interface TimeslotsCalendarFragmentSubcomponent extends AndroidInjector<TimeslotsCalendarFragment> {

    public interface TimeslotsCalendarFragmentSubcomponentBuilder extends AndroidInjector.Factory<TimeslotsCalendarFragment> {
    }
}
