/*
 * Subcomponent that injects OrderInformationFragment; its Builder creates the AndroidInjector from
 * the fragment instance it is given.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;

import dagger.android.AndroidInjector;

public interface OrderInformationFragmentSubcomponent extends AndroidInjector<OrderInformationFragment> {

  public interface Builder extends AndroidInjector.Factory<OrderInformationFragment> {

  }
}
