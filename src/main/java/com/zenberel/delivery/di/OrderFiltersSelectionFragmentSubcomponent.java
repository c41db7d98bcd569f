/*
 * Dagger subcomponent injecting OrderFiltersSelectionFragment; its Builder builds the
 * AndroidInjector from the fragment instance passed to it.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;

import dagger.android.AndroidInjector;

public interface OrderFiltersSelectionFragmentSubcomponent extends AndroidInjector<OrderFiltersSelectionFragment> {

  public interface Builder extends AndroidInjector.Factory<OrderFiltersSelectionFragment> {

  }
}
