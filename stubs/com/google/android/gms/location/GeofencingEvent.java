// Stand-in for Play Services location's GeofencingEvent (not served by a registry): a geofence
// transition read back from the broadcast intent that carries it, in the extras "gms.error_code"
// (int, -1 for none), "gms.transition" (int), "gms.location" (Location) and "gms.request_ids"
// (string list).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private final int errorCode;
    private final int geofenceTransition;
    private final Location triggeringLocation;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int geofenceTransition, Location triggeringLocation,
                            List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringLocation = triggeringLocation;
        this.triggeringGeofences = triggeringGeofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = null;
        ArrayList<String> requestIds = intent.getStringArrayListExtra("gms.request_ids");
        if (requestIds != null) {
            geofences = new ArrayList<>();
            // Each geofence rebuilt here holds only its request id, while the library's event
            // gives back the full geofences carried in the intent.
            for (final String requestId : requestIds) {
                geofences.add(() -> requestId);
            }
        }
        return new GeofencingEvent(
                intent.getIntExtra("gms.error_code", -1),
                intent.getIntExtra("gms.transition", -1),
                intent.getParcelableExtra("gms.location"),
                geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
