/*
 * Declares the RegionListFragment injector; its Builder creates one for a given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.region.RegionListFragment;

import dagger.android.AndroidInjector;

public interface RegionListFragmentSubcomponent extends AndroidInjector<RegionListFragment> {
  interface Builder extends AndroidInjector.Factory<RegionListFragment> {}
}
