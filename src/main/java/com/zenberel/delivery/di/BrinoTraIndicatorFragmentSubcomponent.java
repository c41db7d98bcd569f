package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.surge_pricing.BrinoTraIndicatorFragment;

import dagger.android.AndroidInjector;

/**
 * Injects dependencies into BrinoTraIndicatorFragment; Builder creates the injector from the
 * instance.
 */
public interface BrinoTraIndicatorFragmentSubcomponent extends AndroidInjector<BrinoTraIndicatorFragment> {

  public interface Builder extends AndroidInjector.Factory<BrinoTraIndicatorFragment> {}
}
