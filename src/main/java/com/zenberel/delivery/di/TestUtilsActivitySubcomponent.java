/*
 * Declares the TestUtilsActivity injector, created per activity instance by the nested Builder
 * factory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.TestUtilsActivity;

import dagger.android.AndroidInjector;

public interface TestUtilsActivitySubcomponent extends AndroidInjector<TestUtilsActivity> {
  interface Builder extends AndroidInjector.Factory<TestUtilsActivity> {}
}
