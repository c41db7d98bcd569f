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
 * Only id, start and finish are required; a missing one throws IllegalStateException. Malformed
 * dates or amounts throw from DateTime.parse or BigDecimal. Fees and total payment default to
 * zero.
 */
@Throws(JSONException::class)
fun TimeslotDto.toTimeslot(): Timeslot = Timeslot(
    id = checkNotNull(timeslotId) { "field 'id' should exist" },
    startDateTime = checkNotNull(startDatetime?.let(DateTime::parse)) { "field 'startDateTime' should exist" },
    finishDateTime = checkNotNull(finishDatetime?.let(DateTime::parse)) { "field 'finishDateTime' should exist" },
    guaranteedAmount = guaranteedAmount?.let(::BigDecimal),
    guaranteedAmountPerMinute = guaranteeAmountPerMinute?.let(::BigDecimal),
    maxAllowedBuyoutAmount = maxAllowedBuyoutAmount?.let(::BigDecimal),
    isBooked = isBooked,
    areBuyoutOrdersAllowed = areBuyoutOrdersAllowed,
    needOnlyStartedGeoKeypoint = needOnlyStartedGeoKeypoint,
    abandonFee = contractAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
    abandonFeeApplyDateTime = abandonFeeApplyBeginDatetime?.let(DateTime::parse),
    lateAbandonFee = contractLateAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
    chargeAbandonFeeAsLate = isChargeAbandonFeeAsLate,
    notesForCourier = notesForCourier,
    false,
    timeslotMode = timeslotMode ?: TimeslotMode.REGULAR,
    timeslotModeLocalName = timeslotModeLocalName,
    markNotesForCourier = markNotesForCourier,
    similarTimeslots = if (similarTimeSlots.isJsonArray) {
        // Each entry is serialized back to text and reparsed with org.json because SimilarTimeslot
        // takes a JSONObject, which can throw JSONException. A null or non-array value gives an
        // empty list.
        similarTimeSlots.asJsonArray.map { entry -> SimilarTimeslot(JSONObject(entry.toString())) }
    } else {
        emptyList()
    },
    filterGroup = filterGroup?.let { FilterGroup.fromValue(it) } ?: FilterGroup.SHARED,
    startedGeoKeypointIds = startedGeoKeypointIds ?: emptyList(),
    isGeoRestrictedTimeslot = isGeoRestrictedTimeslot,
    vehicleTypeId = vehicleTypeId,
    shortDetailsTemplate = components?.rawShortTariffDetails?.takeIf(JsonElement::isJsonObject)
        ?.asJsonObject
        ?.let(::ApiTemplate),
    fullDetailsTemplates = components?.rawFullTariffDetails?.takeIf(JsonElement::isJsonArray)
        ?.asJsonArray
        ?.map { entry -> ApiTemplate(entry.asJsonObject) }
        ?: emptyList(),
    totalCourierPaymentAmount = totalCourierPayment?.let(::BigDecimal) ?: BigDecimal.ZERO,
    isTotalCourierPaymentAmountApproximate = isTotalCourierPaymentAmountApproximate,
    hasUiComponents = this.uiComponents != null,
    rulesTitle = rulesTitle,
    rulesUrl = rulesUrl,
    bookable = isBookable,
    tagCodes = if (rawTagCodes.isJsonArray) {
        // asString throws if an element is not a primitive. A non-array value gives no tags.
        rawTagCodes.asJsonArray.map { it.asString }
    } else {
        emptyList()
    },
    confirmationEnabled = confirmationEnabled ?: false,
    confirmationPeriodStartBeforeContractStartHours = confirmationPeriodStartBeforeContractStartHours,
    confirmationPeriodEndBeforeContractStartHours = confirmationPeriodEndBeforeContractStartHours,
)
