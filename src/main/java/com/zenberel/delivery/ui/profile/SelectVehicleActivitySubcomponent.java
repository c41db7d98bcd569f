/*
 * Dagger Android injector for SelectVehicleActivity; the nested Builder factory creates it from an
 * activity instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;

import dagger.android.AndroidInjector;

public interface SelectVehicleActivitySubcomponent extends AndroidInjector<SelectVehicleActivity> {
	interface Builder extends AndroidInjector.Factory<SelectVehicleActivity> {
	}
}
