/*
 * Subcomponent that injects OrderDetailsTransactionsFragment; its Builder creates the
 * AndroidInjector for the particular fragment instance it receives.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragment;

import dagger.android.AndroidInjector;

public interface OrderDetailsTransactionsFragmentSubcomponent extends AndroidInjector<OrderDetailsTransactionsFragment> {

  public interface Builder extends AndroidInjector.Factory<OrderDetailsTransactionsFragment> {

  }
}
