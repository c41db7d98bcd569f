// Stand-in for Play Services location's LocationServices (not served by a registry): hands out the
// one geofencing client and the one fused location client of the process (over the app's LocationManager).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private static final GeofencingClient geofencingClient = new GeofencingClient();
    private static FusedLocationProviderClient fusedLocationProviderClient;

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return geofencingClient;
    }

    public static synchronized FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient = new FusedLocationProviderClient(context.getApplicationContext());
        }
        return fusedLocationProviderClient;
    }
}
