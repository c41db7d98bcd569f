/*
 * Declares the RateClientFragment injector, which the nested Builder creates for each fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.rate.RateClientFragment;

import dagger.android.AndroidInjector;

public interface RateClientFragmentSubcomponent extends AndroidInjector<RateClientFragment> {
  interface Builder extends AndroidInjector.Factory<RateClientFragment> {}
}
