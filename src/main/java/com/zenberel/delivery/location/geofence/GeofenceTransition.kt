package com.zenberel.delivery.location.geofence

/** The geofence transitions that are requested: entering an address's area and leaving it. */
enum class GeofenceTransition {
    ENTER,
    EXIT
}
