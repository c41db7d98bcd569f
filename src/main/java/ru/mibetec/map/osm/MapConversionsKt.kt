/*
 * Extension functions that convert between Google Maps LatLng and osmdroid points by copying the
 * latitude and longitude.
 */
package ru.mibetec.map.osm

import com.google.android.gms.maps.model.LatLng
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint

fun LatLng.toGeoPoint() = GeoPoint(latitude, longitude)

fun IGeoPoint.toLatLng() = LatLng(latitude, longitude)
