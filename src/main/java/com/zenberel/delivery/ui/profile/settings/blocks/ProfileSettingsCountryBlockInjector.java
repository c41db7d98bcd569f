/*
 * Sets the Country on a RegionBlockFragment by writing its country field directly.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.model.country.Country;

public final class ProfileSettingsCountryBlockInjector {
  public static void injectCountry(RegionBlockFragment instance, Country country) {
    instance.country = country;
  }
}
