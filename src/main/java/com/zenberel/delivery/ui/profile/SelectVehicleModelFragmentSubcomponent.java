/*
 * Dagger Android injector for SelectVehicleModelFragment; the nested Builder factory creates it
 * from a fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;

import dagger.android.AndroidInjector;

public interface SelectVehicleModelFragmentSubcomponent extends AndroidInjector<SelectVehicleModelFragment> {
	interface Builder extends AndroidInjector.Factory<SelectVehicleModelFragment> {
	}
}
