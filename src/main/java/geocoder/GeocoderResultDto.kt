/*
 * Gson wrapper that holds a single point under the geo_point key.
 */
package geocoder

import com.google.gson.annotations.SerializedName

data class GeocoderResultDto(
    @SerializedName("geo_point")
    val geoPoint: GeoPointDto?,
)
