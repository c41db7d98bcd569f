/*
 * Declares the PaymentPageFragment injector; its nested Builder creates it for a given fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment;

import dagger.android.AndroidInjector;

public interface PaymentPageFragmentSubcomponent extends AndroidInjector<PaymentPageFragment> {
  interface Builder extends AndroidInjector.Factory<PaymentPageFragment> {}
}
