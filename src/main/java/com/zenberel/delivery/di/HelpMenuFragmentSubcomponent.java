/*
 * Declares the injector for the members of HelpMenuFragment, with a nested factory that creates it
 * from a fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.help.menu.HelpMenuFragment;
import dagger.android.AndroidInjector;

public interface HelpMenuFragmentSubcomponent extends AndroidInjector<HelpMenuFragment> {

    public interface HelpMenuFragmentSubcomponentBuilder extends AndroidInjector.Factory<HelpMenuFragment> {
    }
}
