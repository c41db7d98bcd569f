package courierconfig

import app.courier.config.CourierActivityConfigDto
import com.google.gson.annotations.SerializedName

/**
 * The location tracking settings the server gives the courier.
 */
data class CourierActivityConfigResponse(
    @SerializedName("config")
    val dto: CourierActivityConfigDto
)
