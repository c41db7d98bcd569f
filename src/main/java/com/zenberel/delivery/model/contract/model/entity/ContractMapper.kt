/*
 * Converts a stored ContractEntity into a DetailedContract. Missing start or finish times and
 * unknown statuses stop the mapping with an exception. Other absent values fall back to defaults:
 * missing money amounts become zero, and the abandon-fee start takes the contract start time. Raw
 * Gson fields are parsed only when they have the expected shape, object or array. Any other shape,
 * including JSON null, becomes null or an empty list. Two private helpers parse points and check
 * the start time.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonElement
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import contract.ContractId
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.Point
import ru.mibetec.model.shared.contracts.ContractStatus
import ru.mibetec.model.shared.timeslots.TimeSlotId
import java.math.BigDecimal

/**
 * Throws IllegalStateException through checkNotNull when startedDatetime or finishedDatetime is
 * null, or when ContractStatus.fromName returns null for the status. DateTime.parse throws on text
 * it cannot parse. maxAllowedBuyoutAmount goes through the BigDecimal constructor, so only a null
 * value falls back to zero.
 */
fun ContractEntity.toDetailedContract() = DetailedContract(
    contractId = ContractId(timeSlotContractId),
    timeSlotId = TimeSlotId(timeSlotId),
    isDropOffRequired = isDropOffRequired,
    payment = payment,
    startDateTime = parseStartedDatetime(),
    start = rawStartPoint.parsePoint(),
    finishDateTime = checkNotNull(finishedDatetime?.let { DateTime.parse(it) }) {
        "field 'finishedDatetime' should exist in contract"
    },
    finish = rawFinishPoint.parsePoint(),
    status = checkNotNull(ContractStatus.fromName(status)) {
        "status '${status}'" +
                "in Contract#${timeSlotContractId} can't be handled"
    },
    group = FilterGroup.fromString(group),
    maxAllowedBuyoutAmount = maxAllowedBuyoutAmount
        ?.let(::BigDecimal)
        ?: BigDecimal.ZERO,
    contractAbandonFee = contractAbandonFee ?: BigDecimal.ZERO,
    contractLateAbandonFee = contractLateAbandonFee ?: BigDecimal.ZERO,
    chargeAbandonFeeAsLate = chargeAbandonFeeAsLate,
    abandonFeeApplyStart = abandonFeeApplyStart ?: parseStartedDatetime(),
    baseGuaranteeAmount = baseGuaranteeAmount,
    estimatedPerMinuteGuaranteeAmount = estimatedPerMinuteGuaranteeAmount,
    estimatedTotalGuaranteeAmount = estimatedTotalGuaranteeAmount,
    passedPerMinuteGuaranteeAmount = passedPerMinuteGuaranteeAmount,
    rulesTitle = rulesTitle,
    rulesUrl = rulesUrl,
    note = note,
    vehicleTypeId = vehicleTypeId,
    emptyRouteTitle = emptyRouteTitle,
    emptyRouteSubtitle = emptyRouteSubtitle,
    emptyRouteDescription = emptyRouteDescription,
    mode = timeslotMode,
    isCompositePaymentEnabled = isCompositePaymentEnabled,
    guaranteedAmount = guaranteedAmount,
    guaranteedAmountPerMinute = guaranteedAmountPerMinute,
    manualAssignOrders = manualAssignOrders,
    startPointArrivalInfo = startPointArrivalInfo,
    isReturnToStartPointSupposed = isReturnToStartPointSupposed,
    isManualOrdersSelectionAllowed = isManualOrdersSelectionAllowed,
    isNewTimeslotTariff = isNewTimeslotTariff,
    totalCourierPayment = totalCourierPayment,
    isTotalCourierPaymentApproximate = isTotalCourierPaymentApproximate,
    orders = extraDetails,
    points = payoutDetails,
    payoutDistributionData = if (rawPayoutDistributionDate.isJsonObject) {
        // The Gson object is turned into text and read again as an org.json JSONObject, because
        // these are separate JSON types. Any other shape gives null.
        DetailedContract.PayoutDistributionData(
            JSONObject(rawPayoutDistributionDate.toString()),
        )
    } else {
        null
    },
    paymentDetailRows = if (rawPaymentDetailsRows.isJsonArray) {
        // Every array element must be a JSON object. Otherwise asJsonObject throws
        // IllegalStateException and the whole mapping fails.
        rawPaymentDetailsRows.asJsonArray.map { PaymentDetailRow(it.asJsonObject) }
    } else {
        emptyList()
    },
    shortTariffDetails = if (rawShortTariffDetails.isJsonObject) {
        // Only an object is accepted here, while the full tariff details below expect an array of
        // objects.
        ApiTemplate(rawShortTariffDetails.asJsonObject)
    } else {
        null
    },
    fullTariffDetails = if (rawFullTariffDetails.isJsonArray) {
        rawFullTariffDetails.asJsonArray.map {
            ApiTemplate(it.asJsonObject)
        }
    } else {
        emptyList()
    },
    similarTimeSlots = if (rawSimilarTimeSlots.isJsonArray) {
        // Each element goes through toString and org.json, like the payout data, before
        // SimilarTimeslot reads it.
        rawSimilarTimeSlots.asJsonArray.map { SimilarTimeslot(JSONObject(it.toString())) }
    } else {
        emptyList()
    },
    bookable = bookable,
    tagCodes = if (rawTagCodes.isJsonArray) {
        // Each element is read with getAsString, so a numeric tag such as 7 arrives as the text
        // "7".
        rawTagCodes.asJsonArray.map(JsonElement::getAsString)
    } else {
        emptyList()
    },
    isNeedOnlyStartedGeoKeypoint = isNeedOnlyStartedGeoKeypoint,
    isConfirmationEnabled = isConfirmationEnabled,
    confirmationPeriodStartBeforeContractStartHours = confirmationPeriodStartBeforeContractStartHours,
    confirmationPeriodEndBeforeContractStartHours = confirmationPeriodEndBeforeContractStartHours,
    confirmationState = confirmationState,
)

/**
 * Gives null for JSON null or any non-object element, which leaves start and finish optional.
 * Objects are converted to org.json before Point.fromJson.
 */
private fun JsonElement.parsePoint(): Point? {
    return if (this.isJsonObject) {
        Point.fromJson(JSONObject(this.toString()))
    } else {
        null
    }
}

/**
 * Both startDateTime and the abandonFeeApplyStart fallback use this, so a missing startedDatetime
 * fails with the same message in either place.
 */
private fun ContractEntity.parseStartedDatetime(): DateTime =
    checkNotNull(startedDatetime?.let { DateTime.parse(it) }) {
        "field 'startedDatetime' should exist in contract"
    }
