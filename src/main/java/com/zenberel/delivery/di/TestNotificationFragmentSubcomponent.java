/*
 * Declares the injector for TestNotificationFragment; the nested Builder creates that injector for
 * a given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment;

import dagger.android.AndroidInjector;

public interface TestNotificationFragmentSubcomponent extends AndroidInjector<TestNotificationFragment> {
  interface Builder extends AndroidInjector.Factory<TestNotificationFragment> {}
}
