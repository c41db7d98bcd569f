/*
 * Declares the injector for TimeslotsActivity, with a nested factory that builds the injector from
 * an activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import dagger.android.AndroidInjector;

public interface TimeslotsActivitySubcomponent extends AndroidInjector<TimeslotsActivity> {

    public interface TimeslotsActivitySubcomponentBuilder extends AndroidInjector.Factory<TimeslotsActivity> {
    }
}
