/*
 * Static setters that assign the settings repository, country, authorization manager and vehicle
 * provider directly to SelectVehicleNumberFragment fields. They must all run before the fragment
 * is created, since onCreate reads settings and onCreateView reads country, settings and the
 * vehicle provider.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import com.zenberel.delivery.model.AuthorizationManager;

import app.vehicle.VehicleProvider;
import appconfig.AppConfigRepository;

import ru.mibetec.base.model.country.Country;

public final class SelectVehicleNumberFragmentMembersInjector
{
  public static void injectSettings(SelectVehicleNumberFragment selectVehicleNumberFragment,
      AppConfigRepository settings)
  {
    selectVehicleNumberFragment.settings = settings;
  }

  /**
   * The country chooses the plate input rules: the VN mask, or the ID, IN, RU or default checks in
   * isValidInput.
   */
  public static void injectCountry(SelectVehicleNumberFragment selectVehicleNumberFragment, Country country)
  {
    selectVehicleNumberFragment.country = country;
  }

  public static void injectAuthorizationManager(SelectVehicleNumberFragment selectVehicleNumberFragment,
      AuthorizationManager authorizationManager)
  {
    selectVehicleNumberFragment.authorizationManager = authorizationManager;
  }

  public static void injectVehicleRepository(SelectVehicleNumberFragment selectVehicleNumberFragment,
      VehicleProvider vehicleRepository)
  {
    selectVehicleNumberFragment.vehicleRepository = vehicleRepository;
  }
}
