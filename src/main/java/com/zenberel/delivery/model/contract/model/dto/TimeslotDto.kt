/*
 * Describes one delivery timeslot as received from the server, with Gson binding each JSON key
 * named in @SerializedName to a constructor property. Money amounts and datetimes stay as strings,
 * and several nested parts stay as raw JsonElement trees for later interpretation. The nested
 * ComponentDetails and Tariff classes are bound the same way from their own JSON objects.
 */
package com.zenberel.delivery.model.contract.model.dto

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.timeslots.local.TimeslotMode

data class TimeslotDto(
    @SerializedName("time_slot_id") val id: Long?,
    @SerializedName("start_datetime") val startDateTime: String?,
    @SerializedName("finish_datetime") val finishDateTime: String?,
    @SerializedName("guaranteed_amount") val guaranteedAmount: String?,
    @SerializedName("guarantee_amount_per_minute") val guaranteeAmountPerMinute: String?,
    @SerializedName("max_allowed_buyout_amount") val maxAllowedBuyoutAmount: String?,
    @SerializedName("is_booked") val isBooked: Boolean,
    @SerializedName("are_buyout_orders_allowed") val isBuyoutOrdersAllowed: Boolean,
    @SerializedName("need_only_started_geo_keypoint") val isNeedOnlyStartedGeoKeypoint: Boolean,
    @SerializedName("contract_abandon_fee") val contractAbandonFee: String?,
    @SerializedName("abandon_fee_apply_begin_datetime") val contractAbandonFeeApplyDateTime: String?,
    @SerializedName("contract_late_abandon_fee") val contractLateAbandonFee: String?,
    @SerializedName("charge_abandon_fee_as_late") val isChargeAbandonFeeAsLate: Boolean,
    @SerializedName("notes_for_courier") val note: String?,
    @SerializedName("time_slot_mode") val timeslotMode: TimeslotMode?,
    @SerializedName("time_slot_mode_local_name") val timeslotModeLocalName: String?,
    @SerializedName("mark_notes_for_courier") val isImportantNote: Boolean,
    @SerializedName("similar_time_slots") val similarTimeSlots: JsonElement,
    @SerializedName("filter_group") val group: String?,
    @SerializedName("started_geo_keypoint_ids") val startKeyPointIds: List<Long>?,
    @SerializedName("is_geo_restricted_time_slot") val isGeoRestricted: Boolean,
    @SerializedName("vehicle_type_id") val vehicleTypeId: Long,
    @SerializedName("ui_components") val components: ComponentDetails?,
    @SerializedName("total_courier_payment_amount") val totalCourierPayment: String?,
    @SerializedName("is_total_courier_payment_amount_approximate") val isTotalCourierPaymentApproximate: Boolean,
    @SerializedName("time_slot_tariff") val tariff: Tariff?,
    @SerializedName("rules_title") val rulesTitle: String?,
    @SerializedName("rules_url") val rulesUrl: String?,
    @SerializedName("title") val emptyRouteTitle: String?,
    @SerializedName("subtitle") val emptyRouteSubtitle: String?,
    @SerializedName("description") val emptyRouteDescription: String?,
    @SerializedName("is_return_to_start_point_supposed") val isReturnToStartPointSupposed: Boolean,
    @SerializedName("is_manual_orders_selection_allowed") val isManualOrdersSelectionAllowed: Boolean,
    @SerializedName("is_bookable") val isBookable: Boolean,
    @SerializedName("tag_codes") val rawTagCodes: JsonElement,
    @SerializedName("is_confirmation_enabled") val isConfirmationEnabled: Boolean?,
    @SerializedName("confirmation_period_start_before_contract_start_hours") val confirmationPeriodStartBeforeContractStartHours: Int?,
    @SerializedName("confirmation_period_end_before_contract_start_hours") val confirmationPeriodEndBeforeContractStartHours: Int?,
) {

    // Holds the short and full UI detail blocks as untyped JSON, and either one may be null when
    // its key is missing.
    class ComponentDetails(
        @SerializedName("short_details") val shortDetails: JsonElement?,
        @SerializedName("full_details") val fullDetails: JsonElement?
    )

    // @Keep stops code shrinking from removing or renaming this class, which Gson's reflective
    // binding of time_slot_tariff depends on.
    @Keep
    class Tariff
}
