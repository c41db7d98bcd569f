// Stand-in for Play Services location's GeofencingRequest (not served by a registry): the geofences
// that one call to GeofencingClient.addGeofences registers.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeofencingRequest {
    private final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = Collections.unmodifiableList(geofences);
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        /**
         * Any Geofence is added here, while the library's builder takes only those made by
         * Geofence.Builder.
         */
        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            if (geofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request");
            }
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
