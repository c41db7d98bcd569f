/*
 * Declares the MapWrapperFragment injector, created per fragment instance by the nested Builder.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.maps.MapWrapperFragment;

import dagger.android.AndroidInjector;

public interface MapWrapperFragmentSubcomponent extends AndroidInjector<MapWrapperFragment> {
    interface Builder extends AndroidInjector.Factory<MapWrapperFragment> {}
}
