/*
 * Declares an injector for DelayedEditPhoneFragment, whatever the interface name says; the Builder
 * creates it per instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.delayed.DelayedEditPhoneFragment;

import dagger.android.AndroidInjector;

public interface DelayedCheckInScreenSubcomponent extends AndroidInjector<DelayedEditPhoneFragment> {
  interface Builder extends AndroidInjector.Factory<DelayedEditPhoneFragment> {}
}
