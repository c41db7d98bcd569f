/*
 * Gives a ProfileSettingsTransportTypeFragment its profile settings repository and its
 * VehicleProvider, each by a direct field write. The vehicle provider goes into
 * vehicleProviderContract, and the two methods can be called in either order.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.vehicle.VehicleProvider;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsTransportTypeFragmentMembersInjector {
  public static void injectInteractor(ProfileSettingsTransportTypeFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettingsProvider = profileSettings;
  }

  public static void injectGateway(ProfileSettingsTransportTypeFragment instance,
      VehicleProvider vehicleProvider) {
    instance.vehicleProviderContract = vehicleProvider;
  }
}
