/*
 * Dagger Android injector for ProfileSettingsSelfEmploymentFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSelfEmploymentFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsSelfEmploymentFragmentSubcomponent extends AndroidInjector<ProfileSettingsSelfEmploymentFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsSelfEmploymentFragment> {}
}
