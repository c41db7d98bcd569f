/*
 * Subcomponent that injects ManualCodeCheckInActivity; its Builder turns the activity instance
 * into the AndroidInjector that fills its fields.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInActivity;

import dagger.android.AndroidInjector;

public interface ManualCodeCheckInActivitySubcomponent extends AndroidInjector<ManualCodeCheckInActivity> {

  public interface Builder extends AndroidInjector.Factory<ManualCodeCheckInActivity> {

  }
}
