/*
 * Fills the two dependencies of the documents fragment, the app config repository and the vehicle
 * provider, by direct field writes. The two methods are independent and can run in either order.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.vehicle.VehicleProvider;

import appconfig.AppConfigRepository;

public final class ProfileSettingsBlockGatewayInjector {
  public static void injectGateway(ProfileSettingsDocumentsFragment instance,
      AppConfigRepository gateway) {
    instance.appConfigProvider = gateway;
  }

  public static void injectTransportGateway(ProfileSettingsDocumentsFragment instance,
      VehicleProvider vehicleProvider) {
    instance.vehicleProvider = vehicleProvider;
  }
}
