/*
 * Gson form of one geocoded point; every field is nullable, and the mapper requires address,
 * latitude and longitude.
 */
package geocoder

import com.google.gson.annotations.SerializedName

data class GeoPointDto(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("formatted_address")
    val formattedAddress: String?
)
