/*
 * Holds one delivery contract as Gson reads it from JSON, each property bound to its snake_case
 * key. Amounts and datetimes stay as the strings sent, start and finish points remain untyped
 * JsonElement trees, and route points and orders map into their own DTO lists. Two nested classes
 * give the arrival-info and UI-component objects their own typed shape.
 */
package contract.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor and Gson creates the object
 * without running it; a missing is_drop_off_required key then leaves that Boolean false.
 */
data class ContractDto(
    @SerializedName("time_slot_contract_id")
    val timeSlotContractId: Long?,
    @SerializedName("time_slot_id")
    val timeSlotId: Long?,
    @SerializedName("is_drop_off_required")
    val isDropOffRequired: Boolean,
    @SerializedName("started_datetime")
    val startedDatetime: String?,
    @SerializedName("courier_payment_amount")
    val payment: String?,
    @SerializedName("start_point")
    val startPoint: JsonElement,
    @SerializedName("finished_datetime")
    val finishedDatetime: String?,
    @SerializedName("finish_point")
    val finishPoint: JsonElement,
    @SerializedName("status")
    val status: String?,
    @SerializedName("route_points")
    val routePoints: List<RoutePointDto>?,
    @SerializedName("orders")
    val orders: List<OrderDto>?,
    @SerializedName("contract_abandon_fee")
    val contractAbandonFee: String?,
    @SerializedName("contract_late_abandon_fee")
    val contractLateAbandonFee: String?,
    @SerializedName("charge_abandon_fee_as_late")
    val chargeAbandonFeeAsLate: Boolean?,
    @SerializedName("is_contract_payment_composite")
    val isCompositePaymentEnabled: Boolean?,
    @SerializedName("base_guarantee_amount")
    val baseGuaranteeAmount: String?,
    @SerializedName("estimated_per_minute_guarantee_amount")
    val estimatedPerMinuteGuaranteeAmount: String?,
    @SerializedName("estimated_total_guarantee_amount")
    val estimatedTotalGuaranteeAmount: String?,
    @SerializedName("passed_per_minute_guarantee_amount")
    val passedPerMinuteGuaranteeAmount: String?,
    @SerializedName("contract_start_point_arrival_info")
    val startPointArrivalInfo: ArrivalInfoDto?,
    @SerializedName("confirmation_state")
    val confirmationState: String?,
    @SerializedName("ui_components")
    val components: UiComponentsDto?,
) {
    // Both payloads stay JsonElement, which leaves their inner structure to the code that reads
    // them.
    class UiComponentsDto {
        @SerializedName("payout_distribution")
        val payoutDistribution: JsonElement? = null

        @SerializedName("payment_details")
        val paymentDetails: JsonElement? = null
    }

    // Every field starts null through the no-argument constructor, so any key the server omits
    // stays null rather than zero or false.
    class ArrivalInfoDto {
        @SerializedName("address")
        val address: String? = null

        @SerializedName("latitude")
        val latitude: Double? = null

        @SerializedName("longitude")
        val longitude: Double? = null

        @SerializedName("subway_line_color")
        val subwayLineColor: String? = null

        @SerializedName("has_courier_returned")
        val hasCourierReturned: Boolean? = null

        @SerializedName("expected_arrival_datetime")
        val expectedArrivalDatetime: String? = null
    }
}
