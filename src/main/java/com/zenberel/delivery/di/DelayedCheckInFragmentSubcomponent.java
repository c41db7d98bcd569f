/*
 * Declares the DelayedCheckInFragment injector; its Builder creates one for each fragment instance
 * it receives.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragment;

import dagger.android.AndroidInjector;

public interface DelayedCheckInFragmentSubcomponent extends AndroidInjector<DelayedCheckInFragment> {
  interface Builder extends AndroidInjector.Factory<DelayedCheckInFragment> {}
}
