package vehicle

import com.google.gson.annotations.SerializedName

/**
 * A vehicle model as the server lists it under its type; Gson leaves a missing key null.
 */
data class VehicleModelDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("tonnage") val tonnage: Int?,
    @SerializedName("volume") val volume: String?,
)
