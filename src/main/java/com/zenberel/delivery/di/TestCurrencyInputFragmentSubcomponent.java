/*
 * Declares the TestCurrencyInputFragment injector; its Builder, an AndroidInjector.Factory,
 * creates it for a given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.currency_input.TestCurrencyInputFragment;

import dagger.android.AndroidInjector;

public interface TestCurrencyInputFragmentSubcomponent extends AndroidInjector<TestCurrencyInputFragment> {
  interface Builder extends AndroidInjector.Factory<TestCurrencyInputFragment> {}
}
