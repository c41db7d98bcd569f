/*
 * A serializable named map point. keyPointId wraps the id in a new GeoKeyPointId on each read.
 */
package com.zenberel.delivery.model.timeslots.local

import java.io.Serializable
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.model.shared.GeoKeyPointId
import timeslot2.GeoKeyPointDto

data class GeoKeyPoint(
    val id: Long,
    val name: String,
    val point: GeoPoint
) : Serializable {

    val keyPointId: GeoKeyPointId
        get() = GeoKeyPointId(id)

    companion object {
        // Yields null if the id, name, latitude or longitude is missing. The early returns inside
        // the arguments skip construction entirely.
        fun fromDto(dto: GeoKeyPointDto): GeoKeyPoint? {
            val lat = dto.latitude
            val lng = dto.longitude
            val geoPoint = if (lat != null && lng != null) GeoPoint(lat, lng) else null
            return GeoKeyPoint(
                id = dto.id ?: return null,
                name = dto.name ?: return null,
                point = geoPoint ?: return null
            )
        }
    }

}
