/*
 * Dagger subcomponent that injects a CheckInIssuesActivity; its Builder creates the injector from
 * the activity instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;

public interface CheckInIssuesActivitySubcomponent extends AndroidInjector<CheckInIssuesActivity> {

  public interface Builder extends AndroidInjector.Factory<CheckInIssuesActivity> {

  }
}
