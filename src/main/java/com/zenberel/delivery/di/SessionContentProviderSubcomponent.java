/*
 * Declares member injection for SessionContentProvider, with a nested factory that builds the
 * injector for a given provider instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.base.model.session.SessionContentProvider;

public interface SessionContentProviderSubcomponent extends AndroidInjector<SessionContentProvider> {

    public interface SessionContentProviderSubcomponentBuilder extends AndroidInjector.Factory<SessionContentProvider> {
    }
}
