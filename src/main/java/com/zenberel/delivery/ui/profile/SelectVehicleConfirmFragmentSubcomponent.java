/*
 * Dagger Android injector for SelectVehicleConfirmFragment; the nested Builder factory creates it
 * from a fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;

import dagger.android.AndroidInjector;

public interface SelectVehicleConfirmFragmentSubcomponent extends AndroidInjector<SelectVehicleConfirmFragment> {
	interface Builder extends AndroidInjector.Factory<SelectVehicleConfirmFragment> {
	}
}
