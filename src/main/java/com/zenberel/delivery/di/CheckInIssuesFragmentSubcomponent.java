/*
 * Dagger subcomponent injecting CheckInIssuesFragment; its Builder turns the fragment instance
 * into an AndroidInjector.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.ui.checkin_issues.CheckInIssuesFragment;

public interface CheckInIssuesFragmentSubcomponent extends AndroidInjector<CheckInIssuesFragment> {

  public interface Builder extends AndroidInjector.Factory<CheckInIssuesFragment> {

  }
}
