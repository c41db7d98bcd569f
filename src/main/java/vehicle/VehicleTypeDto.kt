package vehicle

import com.google.gson.annotations.SerializedName

/**
 * A vehicle type as the server sends it, with its models and child types; Gson leaves a missing
 * key null.
 */
data class VehicleTypeDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("is_transport_type") val isTransportType: Boolean?,
    @SerializedName("sort_order") val sortOrder: Int?,
    @SerializedName("models") val models: List<VehicleModelDto>?,
    @SerializedName("children") val children: List<VehicleTypeDto>?,
)
