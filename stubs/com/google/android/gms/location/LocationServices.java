// Stand-in for Play Services location's LocationServices (not served by a registry): hands out the
// one geofencing client and the one fused location client of the process.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private static final GeofencingClient geofencingClient = new GeofencingClient();
    private static final FusedLocationProviderClient fusedLocationProviderClient = new FusedLocationProviderClient();

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return geofencingClient;
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fusedLocationProviderClient;
    }
}
