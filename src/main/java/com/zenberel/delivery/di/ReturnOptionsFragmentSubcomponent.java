/*
 * Declares injection for ReturnOptionsFragment and the nested factory that creates its injector
 * from a fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.ui.return_options.ReturnOptionsFragment;

public interface ReturnOptionsFragmentSubcomponent extends AndroidInjector<ReturnOptionsFragment> {

    public interface ReturnOptionsFragmentSubcomponentBuilder extends AndroidInjector.Factory<ReturnOptionsFragment> {
    }
}
