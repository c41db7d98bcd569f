/*
 * Dagger Android injector for ProfileRootFragment; the nested Builder factory creates it from a
 * fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.root.ProfileRootFragment;

import dagger.android.AndroidInjector;

public interface ProfileRootFragmentSubcomponent extends AndroidInjector<ProfileRootFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileRootFragment> {}
}
