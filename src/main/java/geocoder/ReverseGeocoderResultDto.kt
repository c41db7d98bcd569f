/*
 * Gson wrapper for a list of points under the geo_points key.
 */
package geocoder

import com.google.gson.annotations.SerializedName

data class ReverseGeocoderResultDto(
    @SerializedName("geo_points")
    val geoPoints: List<GeoPointDto>?,
)
