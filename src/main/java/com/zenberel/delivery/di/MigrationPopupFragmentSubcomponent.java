/*
 * Declares the MigrationPopupFragment injector; its nested Builder creates one for each fragment
 * instance passed in.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.migration.MigrationPopupFragment;

import dagger.android.AndroidInjector;

public interface MigrationPopupFragmentSubcomponent extends AndroidInjector<MigrationPopupFragment> {
    interface Builder extends AndroidInjector.Factory<MigrationPopupFragment> {}
}
