/*
 * Static setters that assign the app config repository and the vehicle provider directly to fields
 * of a SelectVehicleModelFragment. They are independent of each other and must run before the
 * fragment uses those fields.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.vehicle.VehicleProvider;
import appconfig.AppConfigRepository;

public final class SelectVehicleModelFragmentMembersInjector
{
  public static void injectSettings(SelectVehicleModelFragment selectVehicleModelFragment,
      AppConfigRepository appConfigProvider)
  {
    selectVehicleModelFragment.appConfigProvider = appConfigProvider;
  }

  public static void injectVehicleRepository(SelectVehicleModelFragment selectVehicleModelFragment,
      VehicleProvider vehicleProvider)
  {
    selectVehicleModelFragment.vehicleProvider = vehicleProvider;
  }
}
