/*
 * Dagger Android injector for ProfileSettingsTransportTypeFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsTransportTypeFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsTransportTypeFragmentSubcomponent extends AndroidInjector<ProfileSettingsTransportTypeFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsTransportTypeFragment> {}
}
