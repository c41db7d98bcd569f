// Stand-in for Play Services location's LocationCallback (not served by a registry).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
