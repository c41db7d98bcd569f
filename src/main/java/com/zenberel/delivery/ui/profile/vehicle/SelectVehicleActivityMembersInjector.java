/*
 * Writes the app config repository straight into the activity's appConfigProvider field before
 * use.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import appconfig.AppConfigRepository;

public final class SelectVehicleActivityMembersInjector
{
  public static void injectSettings(SelectVehicleActivity selectVehicleActivity, AppConfigRepository appConfigProvider)
  {
    selectVehicleActivity.appConfigProvider = appConfigProvider;
  }
}
