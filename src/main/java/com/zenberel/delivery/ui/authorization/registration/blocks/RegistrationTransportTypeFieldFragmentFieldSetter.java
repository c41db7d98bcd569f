/*
 * Static helper that stores a VehicleProvider in a RegistrationTransportTypeFieldFragment's
 * vehicleProvider field by direct assignment, without any check.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import app.vehicle.VehicleProvider;

public final class RegistrationTransportTypeFieldFragmentFieldSetter {
    public static void setTransportTypeField(final RegistrationTransportTypeFieldFragment instance,
                                             final VehicleProvider transportTypeProvider) {
        instance.vehicleProvider = transportTypeProvider;
    }
}
