/*
 * Declares the injector for TrivialFlowFragment, with a nested factory that produces the injector
 * for a given fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.base.ui.trivial.TrivialFlowFragment;

public interface TrivialFlowFragmentSubcomponent extends AndroidInjector<TrivialFlowFragment> {

    public interface TrivialFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<TrivialFlowFragment> {
    }
}
