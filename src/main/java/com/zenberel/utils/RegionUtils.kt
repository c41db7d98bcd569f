package com.zenberel.utils

import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.model.region.local.Region

// A point counts as within the region when it is no farther than 50 km from the region's center
fun Region.isWithinRegion(lat: Double, lon: Double): Boolean {
    val distanceInMeters = GeoDistance.haversineDistance(this.lat, this.lon, lat, lon)
    // Distance is in meters; a point exactly 50000 m away still counts as inside.
    return (distanceInMeters <= 50000.0)
}

fun Region.isPointInRegion(point: GeoPoint): Boolean {
    return this.isWithinRegion(point.lat, point.lon)
}

/**
 * The same checks for callers that name them through RegionUtils.
 */
object RegionUtils {
    fun isPointInRegion(region: Region, point: GeoPoint): Boolean = region.isPointInRegion(point)

    fun containsPoint(region: Region, lat: Double, lon: Double): Boolean = region.isWithinRegion(lat, lon)
}
