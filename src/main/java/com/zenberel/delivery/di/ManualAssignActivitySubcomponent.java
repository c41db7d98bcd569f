/*
 * Declares the dagger.android member-injector type of ManualAssignActivity.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.selvira.ManualAssignActivity;

import dagger.android.AndroidInjector;

public interface ManualAssignActivitySubcomponent extends AndroidInjector<ManualAssignActivity> {

  /**
   * Adds nothing to the inherited create, which takes the activity instance to inject.
   */
  public interface Builder extends AndroidInjector.Factory<ManualAssignActivity> {

  }
}
