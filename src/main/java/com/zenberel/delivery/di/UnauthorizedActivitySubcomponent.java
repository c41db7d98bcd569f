/*
 * Declares how UnauthorizedActivity gets its members injected, with the nested factory that
 * creates the injector for an activity.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import dagger.android.AndroidInjector;

public interface UnauthorizedActivitySubcomponent extends AndroidInjector<UnauthorizedActivity> {

    public interface UnauthorizedActivitySubcomponentBuilder extends AndroidInjector.Factory<UnauthorizedActivity> {
    }
}
