package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.number.NumberFragment;

import dagger.android.AndroidInjector;

/**
 * This is a Dagger subcomponent for injecting into Fragments.
 */
public interface NumberFragmentSubcomponent extends AndroidInjector<NumberFragment> {

  /**
   * Creates the injector for one NumberFragment, which then receives its members.
   */
  interface Builder extends AndroidInjector.Factory<NumberFragment> { }
}
