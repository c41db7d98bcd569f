/*
 * Gson model of one time slot as received. Every field is nullable with a null default, so absent
 * keys do not break parsing. Date-times and money amounts stay as raw strings. Conversion into the
 * typed ShortTimeSlot, with its required fields and defaults, is done by toShortTimeSlot.
 * Equality, hashing and the string form cover all fourteen fields.
 */
package timeslot2

import com.google.gson.annotations.SerializedName

class ShortTimeSlotDto {
    @SerializedName("time_slot_id")
    var timeSlotId: Long? = null

    @SerializedName("time_slot_mode")
    var timeSlotMode: String? = null

    @SerializedName("vehicle_type_id")
    var vehicleTypeId: Long? = null

    /**
     * Kept as text. ISO-8601 form is expected because the mapper hands it to Joda's
     * DateTime.parse, as it does with the finish time.
     */
    @SerializedName("start_datetime")
    var startDatetime: String? = null

    @SerializedName("finish_datetime")
    var finishDatetime: String? = null

    @SerializedName("contract_id")
    var contractId: Long? = null

    @SerializedName("is_booked")
    var isBooked: Boolean? = null

    /**
     * Kept as text, the amount never passes through binary floating point. For example, "150.50"
     * later becomes a BigDecimal of scale 2.
     */
    @SerializedName("guaranteed_amount")
    var guaranteedAmount: String? = null

    @SerializedName("guarantee_amount_per_minute")
    var guaranteeAmountPerMinute: String? = null

    @SerializedName("total_courier_payment_amount")
    var totalCourierPaymentAmount: String? = null

    @SerializedName("is_total_courier_payment_amount_approximate")
    var isTotalCourierPaymentAmountApproximate: Boolean? = null

    /**
     * Raw keypoint ids. The mapper wraps them one by one into GeoKeyPointId, keeping their order.
     */
    @SerializedName("started_geo_keypoint_ids")
    var startedGeoKeypointIds: List<Long>? = null

    @SerializedName("tag_codes")
    var tagCodes: List<String>? = null

    @SerializedName("is_bookable")
    var isBookable: Boolean? = null

    /**
     * Amounts and date-times are compared as text here, so "10" and "10.0" differ even though they
     * denote the same number.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortTimeSlotDto) return false

        if (timeSlotId != other.timeSlotId) return false
        if (timeSlotMode != other.timeSlotMode) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        if (startDatetime != other.startDatetime) return false
        if (finishDatetime != other.finishDatetime) return false
        if (contractId != other.contractId) return false
        if (isBooked != other.isBooked) return false
        if (guaranteedAmount != other.guaranteedAmount) return false
        if (guaranteeAmountPerMinute != other.guaranteeAmountPerMinute) return false
        if (totalCourierPaymentAmount != other.totalCourierPaymentAmount) return false
        if (isTotalCourierPaymentAmountApproximate != other.isTotalCourierPaymentAmountApproximate) return false
        if (startedGeoKeypointIds != other.startedGeoKeypointIds) return false
        if (tagCodes != other.tagCodes) return false
        if (isBookable != other.isBookable) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field hashes to 0, matching equals treating two nulls as equal.
        var result = timeSlotId?.hashCode() ?: 0
        result = 31 * result + (timeSlotMode?.hashCode() ?: 0)
        result = 31 * result + (vehicleTypeId?.hashCode() ?: 0)
        result = 31 * result + (startDatetime?.hashCode() ?: 0)
        result = 31 * result + (finishDatetime?.hashCode() ?: 0)
        result = 31 * result + (contractId?.hashCode() ?: 0)
        result = 31 * result + (isBooked?.hashCode() ?: 0)
        result = 31 * result + (guaranteedAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteeAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + (totalCourierPaymentAmount?.hashCode() ?: 0)
        result = 31 * result + (isTotalCourierPaymentAmountApproximate?.hashCode() ?: 0)
        result = 31 * result + (startedGeoKeypointIds?.hashCode() ?: 0)
        result = 31 * result + (tagCodes?.hashCode() ?: 0)
        result = 31 * result + (isBookable?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels use the domain model's names rather than the JSON keys, such as booked for
     * isBooked and codes for tagCodes.
     */
    override fun toString(): String {
        return "ShortTimeSlotDto(" +
                "id=$timeSlotId, " +
                "mode=$timeSlotMode, " +
                "vehicleTypeId=$vehicleTypeId, " +
                "startDateTime=$startDatetime, " +
                "finishDateTime=$finishDatetime, " +
                "contractId=$contractId, " +
                "booked=$isBooked, " +
                "guaranteeAmount=$guaranteedAmount, " +
                "guaranteeAmountPerMinute=$guaranteeAmountPerMinute, " +
                "totalCourierPayment=$totalCourierPaymentAmount, " +
                "isTotalCourierPaymentApproximate=$isTotalCourierPaymentAmountApproximate, " +
                "geoKeyPointIds=$startedGeoKeypointIds, " +
                "codes=$tagCodes, " +
                "bookable=$isBookable" +
                ")"
    }
}
