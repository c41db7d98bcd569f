/*
 * Converts a Gson-parsed TimeslotDto into the local Timeslot model in one expression. A missing
 * id, start time or finish time throws IllegalStateException through checkNotNull. Numeric strings
 * become BigDecimal, and several missing money fields fall back to zero. Nested JSON is reshaped:
 * similar timeslots pass through org.json objects, tariff components become ApiTemplate instances,
 * and tag codes become plain strings.
 */
package contract.dto

import com.google.gson.JsonElement
import com.zenberel.delivery.model.contract.model.dto.TimeslotDto
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import ru.mibetec.base.model.templates.local.ApiTemplate
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

/**
 * DateTime::parse and the BigDecimal constructor also throw on malformed text, so one bad value
 * aborts the whole mapping.
 */
@Throws(JSONException::class)
fun TimeslotDto.toTimeslot(): Timeslot = Timeslot(
    timeslotIdRaw = checkNotNull(id) { "field 'id' should exist" },
    startDateTime = checkNotNull(startDateTime?.let(DateTime::parse)) { "field 'startDateTime' should exist" },
    finishDateTime = checkNotNull(finishDateTime?.let(DateTime::parse)) { "field 'finishDateTime' should exist" },
    guaranteeAmount = guaranteedAmount?.let(::BigDecimal),
    guaranteeAmountPerMinute = guaranteeAmountPerMinute?.let(::BigDecimal),
    maxAllowedBuyoutAmount = maxAllowedBuyoutAmount?.let(::BigDecimal),
    isBooked = isBooked,
    buyoutOrdersAllowed = isBuyoutOrdersAllowed,
    isNeedOnlyStartedGeoKeypoint = isNeedOnlyStartedGeoKeypoint,
    contractAbandonFee = contractAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
    contractAbandonFeeApplyDateTime = contractAbandonFeeApplyDateTime?.let(DateTime::parse),
    contractLateAbandonFee = contractLateAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
    chargeAbandonFeeAsLate = isChargeAbandonFeeAsLate,
    customNote = note,
    isCancelled = false,
    mode = timeslotMode ?: TimeslotMode.REGULAR,
    modeName = timeslotModeLocalName,
    importantNote = isImportantNote,
    similarTimeslots = if (similarTimeSlots.isJsonArray) {
        // Each element is serialized back to text and reparsed as a JSONObject, because
        // SimilarTimeslot takes that type. A non-object element makes JSONObject throw
        // JSONException.
        similarTimeSlots.asJsonArray.map { entry -> SimilarTimeslot(JSONObject(entry.toString())) }
    } else {
        // Any non-array value, such as JsonNull, yields no similar timeslots.
        emptyList()
    },
    group = group?.let { FilterGroup.fromString(it) } ?: FilterGroup.SHARED,
    startKeyPointIds = startKeyPointIds ?: emptyList(),
    geoRestricted = isGeoRestricted,
    transportTypeId = vehicleTypeId,
    shortTariffDetails = components?.shortDetails?.takeIf(JsonElement::isJsonObject)
        ?.asJsonObject
        ?.let(::ApiTemplate),
    fullTariffDetails = components?.fullDetails?.takeIf(JsonElement::isJsonArray)
        ?.asJsonArray
        ?.map { entry -> ApiTemplate(entry.asJsonObject) }
        ?: emptyList(),
    totalCourierPayment = totalCourierPayment?.let(::BigDecimal) ?: BigDecimal.ZERO,
    isTotalCourierPaymentApproximate = isTotalCourierPaymentApproximate,
    isNewTimeslotTariff = tariff != null,
    rulesTitle = rulesTitle,
    rulesUrl = rulesUrl,
    isBookable = isBookable,
    tagCodes = if (rawTagCodes.isJsonArray) {
        // asString throws if an element is an object or array rather than a primitive.
        rawTagCodes.asJsonArray.map { it.asString }
    } else {
        // Non-array tag data produces no tag codes.
        emptyList()
    },
    isConfirmationEnabled = isConfirmationEnabled ?: false,
    confirmationPeriodStartBeforeContractStartHours = confirmationPeriodStartBeforeContractStartHours,
    confirmationPeriodEndBeforeContractStartHours = confirmationPeriodEndBeforeContractStartHours,
)
