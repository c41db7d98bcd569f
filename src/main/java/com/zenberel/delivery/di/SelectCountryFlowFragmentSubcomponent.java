/*
 * Sets up member injection for SelectCountryFlowFragment: an injector interface and, nested in it,
 * the factory that creates it per fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.SelectCountryFlowFragment;
import dagger.android.AndroidInjector;

public interface SelectCountryFlowFragmentSubcomponent extends AndroidInjector<SelectCountryFlowFragment> {

    public interface SelectCountryFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<SelectCountryFlowFragment> {
    }
}
