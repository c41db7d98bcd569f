/*
 * Dagger Android injector for ProfileSettingsInstructionLinkFragment; the nested Builder factory
 * takes a fragment instance and returns its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsInstructionLinkFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsAddressFragmentSubcomponent extends AndroidInjector<ProfileSettingsInstructionLinkFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsInstructionLinkFragment> {}
}
