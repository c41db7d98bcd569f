/*
 * Declares the injector for DelayedCheckInFlowActivity, created for a given activity by the nested
 * Builder factory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;

import dagger.android.AndroidInjector;

public interface DelayedCheckInFlowActivitySubcomponent extends AndroidInjector<DelayedCheckInFlowActivity> {
  interface Builder extends AndroidInjector.Factory<DelayedCheckInFlowActivity> {}
}
