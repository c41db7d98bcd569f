/*
 * Declares how SelectCountryListFragment is injected, pairing its member injector with a nested
 * factory that produces the injector from the fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import dagger.android.AndroidInjector;

public interface SelectCountryListFragmentSubcomponent extends AndroidInjector<SelectCountryListFragment> {

    public interface SelectCountryListFragmentSubcomponentBuilder extends AndroidInjector.Factory<SelectCountryListFragment> {
    }
}
