/*
 * Holds one route point that Gson fills from JSON, matching each property to its @SerializedName
 * key. Every property is nullable, so a key absent from the payload simply stays null instead of
 * failing deserialization. Times, the station color and the payment amount are kept as raw
 * strings, leaving parsing to callers. routeSequence is private, so only code inside this class
 * can read it.
 */
package contract.dto

import com.google.gson.annotations.SerializedName

data class RoutePointDto(
    @SerializedName("point_id")
    val pointId: Int?,

    @SerializedName("order_id")
    val orderId: Int?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("subway_station_name")
    val subwayStationName: String?,

    @SerializedName("subway_station_color")
    val subwayStationColor: String?,

    @SerializedName("estimated_arrival_datetime")
    val estimatedArrivalDatetime: String?,

    @SerializedName("estimated_late_arrival_datetime")
    val estimatedLateArrivalDatetime: String?,

    @SerializedName("estimated_visited_datetime")
    val estimatedVisitedDatetime: String?,

    @SerializedName("execution_status")
    val executionStatus: String?,

    @SerializedName("route_sequence")
    private val routeSequence: Int?,

    @SerializedName("composite_guaranteed_payment_part_for_visit_amount")
    val compositePayAmount: String?,

    @SerializedName("hide_time_from_courier")
    val isTimeHidden: Boolean?,
)
