/*
 * Static setters that write the app config repository and the vehicle provider directly into
 * SelectVehicleTypeFragment fields. They are independent of each other and must run before the
 * fragment uses them.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.vehicle.VehicleProvider;
import appconfig.AppConfigRepository;

public final class SelectVehicleTypeFragmentMembersInjector
{
  public static void injectSettings(SelectVehicleTypeFragment selectVehicleTypeFragment, AppConfigRepository appConfigProvider)
  {
    selectVehicleTypeFragment.appConfigProvider = appConfigProvider;
  }

  public static void injectVehicleRepository(SelectVehicleTypeFragment selectVehicleTypeFragment, VehicleProvider vehicleProvider)
  {
    selectVehicleTypeFragment.vehicleProvider = vehicleProvider;
  }
}
