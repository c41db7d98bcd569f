package remote

import com.google.gson.annotations.SerializedName

/**
 * An order filter as the server sends it; Gson leaves a missing key null.
 */
data class OrderFilterDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("is_applied") val isApplied: Boolean?,
    @SerializedName("value") val value: String?,
)
