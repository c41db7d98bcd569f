/*
 * Declares the member injector for FilterFragment and the factory interface that creates one
 * injector per fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.filter.FilterFragment;
import dagger.android.AndroidInjector;

public interface FilterFragmentSubcomponent extends AndroidInjector<FilterFragment> {

    public interface FilterFragmentSubcomponentBuilder extends AndroidInjector.Factory<FilterFragment> {
    }
}
