/*
 * Declares the injector for the members of HelpActivity and the nested factory that creates it.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.help.HelpActivity;
import dagger.android.AndroidInjector;

public interface HelpActivitySubcomponent extends AndroidInjector<HelpActivity> {

    public interface HelpActivitySubcomponentBuilder extends AndroidInjector.Factory<HelpActivity> {
    }
}
