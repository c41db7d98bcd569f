/*
 * Receives geofence broadcasts from Play services and checks each event for an error, a known
 * transition, a triggering location and at least one request id. It then forwards the location,
 * the ids and ENTER or EXIT to the injected GeofenceListener. Any failed check is logged, and the
 * broadcast is dropped.
 */
package com.zenberel.delivery.location.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.zenberel.delivery.DApplication
import javax.inject.Inject
import logging.Logger

/**
 * BroadcastReceiver to receive geofence activation events
 *
 */
class GeofenceBroadcastReceiver: BroadcastReceiver() {

    @Inject
    lateinit var geofenceProvider: GeofenceListener

    override fun onReceive(context: Context?, intent: Intent?) {
        // Must run before anything else, because geofenceProvider is lateinit and is only filled
        // by this call.
        DApplication.getInstance().androidInjector.inject(this)

        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            Logger.error("Geofences", "Geofence event error: $errorMessage")
            return
        }

        // Retrieve the transition type and can just log the unknown type
        val geofenceTransition = geofencingEvent.geofenceTransition
        // Only enter and exit map to a GeofenceTransition. Dwell or any other code ends handling
        // here.
        val transitionType = when (geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.ENTER
            Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.EXIT
            else -> {
                Logger.error("Geofences", "Unknown transition: $geofenceTransition")
                return
            }
        }

        // Retrieve the location which triggered the geofence
        val location: Location = geofencingEvent.triggeringLocation ?: run {
            Logger.error("Geofences", "Geofence event received with null location")
            return
        }

        // Retrieve the list of triggered geofence
        val triggeredRequestIds = geofencingEvent.triggeringGeofences
            ?.mapNotNull { it.requestId }
        // A null list and an empty list are treated alike. Geofences whose requestId is null were
        // already dropped by mapNotNull.
        if (!triggeredRequestIds.isNullOrEmpty()) {
            geofenceProvider.onGeofenceTransition(
                location,
                triggeredRequestIds,
                transitionType
            )
        } else {
            Logger.error("Geofences", "Geofence ids are empty")
        }
    }
}
