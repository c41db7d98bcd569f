/*
 * Dagger Android injector for ProfileSettingSectionEditActivity; the nested Builder factory takes
 * an activity instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import dagger.android.AndroidInjector;

public interface ProfileSettingSectionEditActivitySubcomponent extends AndroidInjector<ProfileSettingSectionEditActivity> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingSectionEditActivity> {}
}
