/*
 * Declares the DefaultNavigatorProfileFragment injector; the nested Builder, an
 * AndroidInjector.Factory, creates it per fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;

import dagger.android.AndroidInjector;

public interface DefaultNavigatorProfileFragmentSubcomponent extends AndroidInjector<DefaultNavigatorProfileFragment> {
    interface Builder extends AndroidInjector.Factory<DefaultNavigatorProfileFragment> {}
}
