/*
 * Request body whose nullable fields Gson serializes under snake_case keys: a refresh count, two
 * datetime strings and a raw JSON array of locations that is passed through as is.
 */
package app.courier

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class SetCourierActivityBody(
    @field:SerializedName(value = "available_orders_refresh_count") val availableOrdersRefreshCount: Int?,
    @field:SerializedName(value = "last_available_orders_refresh_datetime") val lastAvailableOrdersRefreshDateTime: String?,
    @field:SerializedName(value = "last_application_foreground_datetime") val lastApplicationForegroundDateTime: String?,
    @field:SerializedName(value = "locations") val locations: JsonArray?
)
