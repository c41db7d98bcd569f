/*
 * Line points with the stroke width and color used by drawPolyline.
 */
package ru.mibetec.map.base

import com.google.android.gms.maps.model.LatLng

class PolylineOverlay(
    val points: List<LatLng>,
    val width: Float,
    val color: Int
)
