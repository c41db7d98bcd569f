/*
 * Dagger Android injector for BankCardBlockFragment; the nested Builder factory takes a fragment
 * instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.BankCardBlockFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsLanguageFragmentSubcomponent extends AndroidInjector<BankCardBlockFragment> {
    interface Builder extends AndroidInjector.Factory<BankCardBlockFragment> {}
}
