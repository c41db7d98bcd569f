/*
 * Subcomponent for CheckInTypeFragment injection; the nested Builder creates an AndroidInjector
 * from the given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;

import dagger.android.AndroidInjector;

public interface CheckInTypeFragmentSubcomponent extends AndroidInjector<CheckInTypeFragment> {

  public interface Builder extends AndroidInjector.Factory<CheckInTypeFragment> {

  }
}
