/*
 * Dagger subcomponent injecting TestCountrySelectionFragment; its Builder creates the
 * AndroidInjector from the fragment instance passed in.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment;

import dagger.android.AndroidInjector;

public interface TestCountrySelectionFragmentSubcomponent extends AndroidInjector<TestCountrySelectionFragment> {

  public interface Builder extends AndroidInjector.Factory<TestCountrySelectionFragment> {

  }
}
