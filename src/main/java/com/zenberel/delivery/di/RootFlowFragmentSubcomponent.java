/*
 * Declares the injector for the members of RootFlowFragment, plus the nested factory that creates
 * it from a fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.root.RootFlowFragment;
import dagger.android.AndroidInjector;

public interface RootFlowFragmentSubcomponent extends AndroidInjector<RootFlowFragment> {

    public interface RootFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<RootFlowFragment> {
    }
}
