/*
 * Declares the MigrationRequiredActivity injector; the nested Builder creates it for a given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.migration.MigrationRequiredActivity;

import dagger.android.AndroidInjector;

public interface MigrationRequiredActivitySubcomponent extends AndroidInjector<MigrationRequiredActivity> {
    interface Builder extends AndroidInjector.Factory<MigrationRequiredActivity> {}
}
