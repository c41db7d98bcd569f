/*
 * Dagger subcomponent that injects CompletedOrdersListFragment; its Builder builds the injector
 * from the fragment instance passed in.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;

import dagger.android.AndroidInjector;

public interface CompletedOrdersListFragmentSubcomponent extends AndroidInjector<CompletedOrdersListFragment> {

  public interface Builder extends AndroidInjector.Factory<CompletedOrdersListFragment> {

  }
}
