/*
 * Holds courier location-tracking limits and intervals, either with built-in defaults or built
 * from a server DTO. The DTO constructor always sets localId to null and paramsVersion to 0, so a
 * row built from a response carries no local id until stored. For example, a DTO with a null
 * accuracy but a tracking interval of 60 gives 250 meters and 60 seconds.
 */
package ru.mibetec.model.location.config.local

import app.courier.config.CourierActivityConfigDto

data class CourierActivityConfig(
        val localId: Long? = null,
        val paramsVersion: Long = 0,
        val maxAllowedLocationAccuracyMeters: Long = 250,
        val maxAllowedLocationAgeSeconds: Long = 180,
        val locationTrackingIntervalSeconds: Long = 30,
        val minLocationTrackingIntervalSeconds: Long = 20,
        val sendCourierActivityIntervalSeconds: Long = 30
) {
    // Values missing from the server response fall back to the defaults above
    constructor(dto: CourierActivityConfigDto) : this(
            null,
            0,
            dto.maxAllowedLocationAccuracyMeters ?: 250,
            dto.maxAllowedLocationAgeSeconds ?: 180,
            dto.locationTrackingIntervalSeconds ?: 30,
            dto.minLocationTrackingIntervalSeconds ?: 20,
            dto.sendCourierActivityIntervalSeconds ?: 30
    )
}
