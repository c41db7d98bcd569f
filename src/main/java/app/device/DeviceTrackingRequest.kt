/*
 * Gson request body pairing a device application id with a location tracking value.
 */
package app.device

import com.google.gson.annotations.SerializedName

class DeviceTrackingRequest(
    @SerializedName("device_application_id")
    private val deviceApplicationId: String,
    @SerializedName("location_tracking")
    private val tracking: String
)
