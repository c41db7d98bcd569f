/*
 * Declares the member injector for RequiredUpdateFragment and a nested factory that creates it per
 * fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import requiredupdate.RequiredUpdateFragment;

public interface RequiredUpdateFragmentSubcomponent extends AndroidInjector<RequiredUpdateFragment> {

    public interface RequiredUpdateFragmentSubcomponentBuilder extends AndroidInjector.Factory<RequiredUpdateFragment> {
    }
}
