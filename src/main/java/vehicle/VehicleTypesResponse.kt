package vehicle

import com.google.gson.annotations.SerializedName

/**
 * The vehicle types tree as the server sends it.
 */
data class VehicleTypesResponse(
    @SerializedName("types")
    val types: List<VehicleTypeDto>
)
