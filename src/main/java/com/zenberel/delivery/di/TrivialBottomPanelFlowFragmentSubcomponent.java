/*
 * Declares the member injector for TrivialBottomPanelFlowFragment and the nested factory that
 * creates that injector from a fragment instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;

public interface TrivialBottomPanelFlowFragmentSubcomponent extends AndroidInjector<TrivialBottomPanelFlowFragment> {

    public interface TrivialBottomPanelFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<TrivialBottomPanelFlowFragment> {
    }
}
