/*
 * Dagger Android injector for SelectVehicleTypeFragment; the nested Builder factory creates it
 * from a fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;

import dagger.android.AndroidInjector;

public interface SelectVehicleTypeFragmentSubcomponent extends AndroidInjector<SelectVehicleTypeFragment> {
	interface Builder extends AndroidInjector.Factory<SelectVehicleTypeFragment> {
	}
}
