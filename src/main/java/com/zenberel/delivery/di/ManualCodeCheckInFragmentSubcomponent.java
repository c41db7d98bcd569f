/*
 * Declares the ManualCodeCheckInFragment injector; its Builder, an AndroidInjector.Factory,
 * creates it for a given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInFragment;

import dagger.android.AndroidInjector;

public interface ManualCodeCheckInFragmentSubcomponent extends AndroidInjector<ManualCodeCheckInFragment> {
  interface Builder extends AndroidInjector.Factory<ManualCodeCheckInFragment> {}
}
