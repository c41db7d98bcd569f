/*
 * Holds the failed-delivery reply's order as untyped JSON, or null if absent.
 */
package app.delivery.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class FailDeliveryResponse(
        @SerializedName("order") val order: JsonObject?
)
