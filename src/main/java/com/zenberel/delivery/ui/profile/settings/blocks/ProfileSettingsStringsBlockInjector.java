/*
 * Sets the StringResources on a ProfileSettingsContactsFragment by writing its strings field.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.resource.strings.StringResources;

public final class ProfileSettingsStringsBlockInjector {
  public static void injectStrings(ProfileSettingsContactsFragment instance, StringResources strings) {
    instance.strings = strings;
  }
}
