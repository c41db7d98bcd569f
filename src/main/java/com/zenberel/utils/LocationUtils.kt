package com.zenberel.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.GeoDistance

fun LatLng.toLocation(): Location {
    // The provider name is only a label; only latitude and longitude are set, the other fields
    // keep their defaults.
    val location = Location("utils")
    location.latitude = this.latitude
    location.longitude = this.longitude
    return location
}

/**
 * Converts [Location] to base [GeoPoint]
 */
fun Location.toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)

/**
 * Returns a distance between this location and a point specified by it's coordinates lat and lon
 * in meters
 */
fun Location.distanceTo(lat: Double, lon: Double): Double =
    GeoDistance.haversineDistance(latitude, longitude, lat, lon)
