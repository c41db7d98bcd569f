/*
 * Declares a dagger.android injector for SelfEmployedActivity, with a nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity;

import dagger.android.AndroidInjector;

public interface SelfEmployedActivitySubcomponent extends AndroidInjector<SelfEmployedActivity> {
    interface Builder extends AndroidInjector.Factory<SelfEmployedActivity> {
    }
}
