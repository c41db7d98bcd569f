package com.zenberel.delivery.location.geofence

import android.location.Location

/**
 * Keeps the geofences of the courier's active addresses while the location service runs, and
 * hears the transitions that GeofenceBroadcastReceiver hands on.
 */
interface GeofenceListener {
    fun start()

    fun stop()

    fun onGeofenceTransition(location: Location, geofenceIds: List<String>, transition: GeofenceTransition)
}
