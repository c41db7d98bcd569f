/*
 * Describes a circular geofence around one address in one zone, builds the Play services request
 * for it, and rebuilds the zone and address id from that request id.
 */
package com.zenberel.delivery.location.geofence

import com.google.android.gms.location.Geofence

data class AddressGeofence(
    val addressId: String,
    val zone: Zone,
    val lat: Double,
    val lon: Double
) {
    /** Unique request identifier based on its zone and address id*/
    val geofenceId = "$zone-$addressId"

    fun toGeofenceRequest(): Geofence = Geofence.Builder()
        .setRequestId(geofenceId)
        .setCircularRegion(lat, lon, zone.range)
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
        .build()

    /**
     * Each range is the circle radius in meters passed to setCircularRegion.
     */
    enum class Zone(val range: Float) {
        CHECKIN(300f),
        ARRIVAL(100f)
    }

    companion object RequestParser {
        /**
         * Splits on '-', so "ARRIVAL-42" gives zone ARRIVAL and address id "42". Coordinates stay
         * 0.0 because the id carries none, and an unknown zone name throws.
         */
        fun parse(requestId: String): AddressGeofence {
            val parts = requestId.split('-')
            val zoneStr = parts[0]
            val addressId = parts[1]

            val zone = Zone.values().firstOrNull { it.toString() == zoneStr }!!

            return AddressGeofence(
                addressId,
                zone,
                0.0,
                0.0
            )
        }
    }
}
