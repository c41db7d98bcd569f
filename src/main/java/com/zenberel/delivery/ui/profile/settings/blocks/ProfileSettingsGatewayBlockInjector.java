/*
 * Puts the app config repository into the appConfigProvider field of the instruction-link
 * fragment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import appconfig.AppConfigRepository;

public final class ProfileSettingsGatewayBlockInjector {
  public static void injectGateway(ProfileSettingsInstructionLinkFragment instance,
      AppConfigRepository gateway) {
    instance.appConfigProvider = gateway;
  }
}
