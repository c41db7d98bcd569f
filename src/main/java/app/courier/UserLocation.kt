/*
 * Location fix built from an Android Location plus the active Wi-Fi SSID and timestamped with
 * ServerClock; toJson turns it into a Gson object with snake_case keys.
 */
package app.courier

import android.location.Location
import app.util.datetime.formatIsoDateTime
import clock.ServerClock
import com.google.gson.JsonObject
import org.joda.time.DateTime
import kotlin.math.roundToInt

data class UserLocation(
    var id: Long,
    val lat: Double,
    val lon: Double,
    val alt: Double,
    val accuracy: Float,
    val activeSsid: String?,
    val time: Long
) {

    /**
     * id starts at 0 and is a var; time comes from ServerClock at construction, not from the
     * Location's own fix time.
     */
    constructor(location: Location, activeSsid: String?) : this(
            0,
            location.latitude,
            location.longitude,
            location.altitude,
            location.accuracy,
            activeSsid,
            ServerClock.now().millis
    )

    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("location_datetime", DateTime(time).formatIsoDateTime())
        json.addProperty("latitude", lat)
        json.addProperty("longitude", lon)
        json.addProperty("altitude", alt)
        json.addProperty("wifi_ssid", activeSsid)
        // Accuracy is rounded to the nearest integer, so 12.5f becomes 13.
        json.addProperty("accuracy", accuracy.roundToInt())
        return json
    }
}
