/*
 * Declares the injector for TopUpParametersFragment, with the nested factory that takes the
 * fragment and returns its member injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragment;
import dagger.android.AndroidInjector;

public interface TopUpParametersFragmentSubcomponent extends AndroidInjector<TopUpParametersFragment> {

    public interface TopUpParametersFragmentSubcomponentBuilder extends AndroidInjector.Factory<TopUpParametersFragment> {
    }
}
