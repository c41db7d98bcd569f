/*
 * Declares injection for NavigatorSelectFragment. The nested factory turns a fragment instance
 * into the injector for its members.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.navigator.NavigatorSelectFragment;
import dagger.android.AndroidInjector;

public interface NavigatorSubcomponent2 extends AndroidInjector<NavigatorSelectFragment> {

    public interface NavigatorSubcomponentBuilder extends AndroidInjector.Factory<NavigatorSelectFragment> {
    }
}
