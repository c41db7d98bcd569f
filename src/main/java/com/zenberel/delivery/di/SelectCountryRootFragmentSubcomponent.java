/*
 * Declares the injector for SelectCountryRootFragment. The nested factory accepts a fragment
 * instance and returns the injector that fills its members.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import dagger.android.AndroidInjector;

public interface SelectCountryRootFragmentSubcomponent extends AndroidInjector<SelectCountryRootFragment> {

    public interface SelectCountryRootFragmentSubcomponentBuilder extends AndroidInjector.Factory<SelectCountryRootFragment> {
    }
}
