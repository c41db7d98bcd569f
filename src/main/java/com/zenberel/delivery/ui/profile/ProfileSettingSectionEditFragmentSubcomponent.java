/*
 * Dagger Android injector for ProfileSettingSectionEditFragment; the nested Builder factory takes
 * a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingSectionEditFragmentSubcomponent extends AndroidInjector<ProfileSettingSectionEditFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingSectionEditFragment> {}
}
