/*
 * Declares the TestUtilsListFragment injector; its nested Builder creates one for each fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;

import dagger.android.AndroidInjector;

public interface TestUtilsListFragmentSubcomponent extends AndroidInjector<TestUtilsListFragment> {
  interface Builder extends AndroidInjector.Factory<TestUtilsListFragment> {}
}
