/*
 * Declares the dagger.android member-injector type of ManualAssignFragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.selvira.ManualAssignFragment;

import dagger.android.AndroidInjector;

public interface ManualAssignFragmentSubcomponent extends AndroidInjector<ManualAssignFragment> {

  /**
   * Adds nothing to the inherited create, which takes the fragment instance to inject.
   */
  public interface Builder extends AndroidInjector.Factory<ManualAssignFragment> {

  }
}
