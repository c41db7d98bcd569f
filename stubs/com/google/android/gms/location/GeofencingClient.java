// Stand-in for Play Services location's GeofencingClient (not served by a registry; no device here
// watches geofences): it keeps the geofences registered for each PendingIntent, and a removal drops
// them. Each call completes at once.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    private final Map<PendingIntent, List<Geofence>> registered = new HashMap<>();

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        List<Geofence> geofences = registered.get(pendingIntent);
        if (geofences == null) {
            geofences = new ArrayList<>();
            registered.put(pendingIntent, geofences);
        }
        geofences.addAll(request.getGeofences());
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        registered.remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
