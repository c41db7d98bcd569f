// Stand-in for Play Services location's fused provider (not served by a registry; the location service
// is not rebuilt): it keeps the callbacks that asked for updates and sends them no fixes of its own.
package com.google.android.gms.location;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderClient {
    private final List<LocationCallback> callbacks = new ArrayList<>();

    public synchronized void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        callbacks.remove(callback);
        callbacks.add(callback);
    }

    public synchronized void removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
    }
}
