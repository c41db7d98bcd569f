/*
 * Dagger subcomponent injecting OrdersFragment; its Builder creates the injector from the fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.root.OrdersFragment;

import dagger.android.AndroidInjector;

public interface OrdersFragmentSubcomponent extends AndroidInjector<OrdersFragment> {

  public interface Builder extends AndroidInjector.Factory<OrdersFragment> {

  }
}
