/*
 * Declares the dagger.android member-injector type of SurgePricingIndicatorFragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment;

import dagger.android.AndroidInjector;

public interface SurgePricingIndicatorFragmentSubcomponent extends AndroidInjector<SurgePricingIndicatorFragment> {

  /**
   * Adds nothing to the inherited create, which makes the injector from the fragment instance to
   * inject.
   */
  public interface Builder extends AndroidInjector.Factory<SurgePricingIndicatorFragment> {}
}
