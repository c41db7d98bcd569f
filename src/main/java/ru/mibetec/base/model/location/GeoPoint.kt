package ru.mibetec.base.model.location

import org.json.JSONObject
import java.io.Serializable

/**
 * A point on the map in degrees.
 */
data class GeoPoint(val lat: Double, val lon: Double) : Serializable {
    /** Reads a point sent by the server as {"lat": .., "lon": ..}. */
    constructor(json: JSONObject) : this(json.getDouble("lat"), json.getDouble("lon"))
}
