/*
 * Declares the injector for RestoreSessionFragment, with a nested factory that takes the fragment
 * and returns the injector for it.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.restore_session.RestoreSessionFragment;
import dagger.android.AndroidInjector;

public interface RestoreSessionFragmentSubcomponent extends AndroidInjector<RestoreSessionFragment> {

    public interface RestoreSessionFragmentSubcomponentBuilder extends AndroidInjector.Factory<RestoreSessionFragment> {
    }
}
