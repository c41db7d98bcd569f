/*
 * Dagger subcomponent injecting OrderDetailsMapFragment; its Builder creates the AndroidInjector
 * from the given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;

import dagger.android.AndroidInjector;

public interface OrderDetailsMapFragmentSubcomponent extends AndroidInjector<OrderDetailsMapFragment> {

  public interface Builder extends AndroidInjector.Factory<OrderDetailsMapFragment> {

  }
}
