/*
 * A marker position in degrees with its image; open for subclassing.
 */
package ru.mibetec.map.base

open class MapMarker(val markerImage: MarkerImage, val lat: Double, val lng: Double)
