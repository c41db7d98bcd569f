/*
 * Subcomponent that injects OrdersActivity; its Builder makes the AndroidInjector from the
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.OrdersActivity;

import dagger.android.AndroidInjector;

public interface OrdersActivitySubcomponent extends AndroidInjector<OrdersActivity> {

  public interface Builder extends AndroidInjector.Factory<OrdersActivity> {

  }
}
