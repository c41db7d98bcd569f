/*
 * Dagger Android injector for ScheduledWorkFragment; its nested Builder factory creates one from a
 * fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

import app.auth.di.ScheduledWorkFragment;

public interface ProfileMenuFragmentSubcomponent extends AndroidInjector<ScheduledWorkFragment> {
    interface Builder extends AndroidInjector.Factory<ScheduledWorkFragment> {}
}
