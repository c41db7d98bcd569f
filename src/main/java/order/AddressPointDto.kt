/*
 * Gson model of one address point in an order batch. Every field is nullable, and coordinates and
 * courier start time arrive as strings, so callers must parse them.
 */
package order

import com.google.gson.annotations.SerializedName

data class AddressPointDto(
    @SerializedName("address")
    val address: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("subway_line_type")
    val trainStationType: String?,
    @SerializedName("subway_line_color")
    val subwayStationColor: String?,
    @SerializedName("subway_station_name")
    val subwayStationName: String?,
    @SerializedName("courier_start_datetime")
    val time: String?,
    @SerializedName("point_ids")
    val addressIds: List<String>?
)
