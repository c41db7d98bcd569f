/*
 * Declares a dagger.android injector for SelectVehicleNumberFragment, with a nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleNumberFragment;

import dagger.android.AndroidInjector;

public interface VehicleFragmentSubcomponent extends AndroidInjector<SelectVehicleNumberFragment> {
    interface Builder extends AndroidInjector.Factory<SelectVehicleNumberFragment> {
    }
}
