/*
 * Declares the injector for ActiveOrdersListFragment, with a Builder that creates it per fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;

import dagger.android.AndroidInjector;

public interface ActiveOrdersListFragmentSubcomponent extends AndroidInjector<ActiveOrdersListFragment> {
  interface Builder extends AndroidInjector.Factory<ActiveOrdersListFragment> {}
}
