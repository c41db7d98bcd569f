/*
 * Holds courier activity settings read from JSON, with every field nullable so that a key missing
 * from the payload comes through as null.
 */
package app.courier.config

import com.google.gson.annotations.SerializedName

/**
 * Gson's SerializedName maps each snake_case JSON key onto its Long property.
 */
data class CourierActivityConfigDto(
    @SerializedName("max_allowed_location_accuracy_meters")
    val maxAllowedLocationAccuracyMeters: Long?,
    @SerializedName("max_allowed_location_age_seconds")
    val maxAllowedLocationAgeSeconds: Long?,
    @SerializedName("location_tracking_interval_seconds")
    val locationTrackingIntervalSeconds: Long?,
    @SerializedName("min_location_tracking_interval_seconds")
    val minLocationTrackingIntervalSeconds: Long?,
    @SerializedName("set_courier_activity_interval_seconds")
    val sendCourierActivityIntervalSeconds: Long?,
)
