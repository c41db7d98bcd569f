/*
 * Dagger Android injector for ProfileSettingsRecommenderFragment; the nested Builder factory takes
 * a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsRecommenderFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsRecommenderFragmentSubcomponent extends AndroidInjector<ProfileSettingsRecommenderFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsRecommenderFragment> {}
}
