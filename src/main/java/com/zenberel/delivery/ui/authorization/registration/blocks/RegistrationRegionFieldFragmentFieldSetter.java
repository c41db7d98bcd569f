/*
 * Static helper that assigns a RegionProvider to the region field fragment's provider field,
 * unchecked.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import app.region.RegionProvider;

public final class RegistrationRegionFieldFragmentFieldSetter {
    public static void setRegionField(final RegistrationRegionFieldFragment instance,
                                      final RegionProvider regionProvider) {
        instance.provider = regionProvider;
    }
}
