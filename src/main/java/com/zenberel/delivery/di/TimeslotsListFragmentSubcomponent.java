/*
 * Declares the injector for the members of TimeslotsListFragment and a nested factory that creates
 * it from the fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment;
import dagger.android.AndroidInjector;

public interface TimeslotsListFragmentSubcomponent extends AndroidInjector<TimeslotsListFragment> {

    public interface TimeslotsListFragmentSubcomponentBuilder extends AndroidInjector.Factory<TimeslotsListFragment> {
    }
}
