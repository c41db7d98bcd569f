/*
 * Holds one delivery timeslot's schedule, guarantee and buyout amounts, abandon fees, tariff
 * templates, booking flags and confirmation window as a value object. Every property is fixed at
 * construction except isCancelled. Equality and hashing are by value and cover all constructor
 * properties, including the private raw id, which is only exposed wrapped in a TimeSlotId. The
 * nested enum turns the slot's transportTypeId into a coarse transport category by looking the id
 * up in a caller-supplied list of VehicleType.
 */
package com.zenberel.delivery.model.timeslots.local

import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.shared.timeslots.TimeSlotId
import ru.mibetec.model.vehicle.local.VehicleTag
import ru.mibetec.model.vehicle.local.VehicleType

/**
 * isCancelled is the only var, and both equals and hashCode read it, so changing it on an instance
 * held in a HashSet or used as a HashMap key leaves it filed under its old hash and lookups stop
 * finding it.
 */
class Timeslot(
    private val timeslotIdRaw: Long,
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val guaranteeAmount: BigDecimal?,
    val guaranteeAmountPerMinute: BigDecimal?,
    val maxAllowedBuyoutAmount: BigDecimal?,
    val isBooked: Boolean,
    val buyoutOrdersAllowed: Boolean,
    val isNeedOnlyStartedGeoKeypoint: Boolean,
    val contractAbandonFee: BigDecimal,
    val contractAbandonFeeApplyDateTime: DateTime?,
    val contractLateAbandonFee: BigDecimal,
    val chargeAbandonFeeAsLate: Boolean,
    val customNote: String?,
    var isCancelled: Boolean,
    val mode: TimeslotMode,
    val modeName: String?,
    val importantNote: Boolean,
    val similarTimeslots: List<SimilarTimeslot>,
    val group: FilterGroup,
    val startKeyPointIds: List<Long>,
    val geoRestricted: Boolean,
    val transportTypeId: Long,
    val shortTariffDetails: ApiTemplate?,
    val fullTariffDetails: List<ApiTemplate>,
    val totalCourierPayment: BigDecimal,
    val isTotalCourierPaymentApproximate: Boolean,
    val isNewTimeslotTariff: Boolean,
    val rulesTitle: CharSequence?,
    val rulesUrl: String?,
    val isBookable: Boolean,
    val tagCodes: List<String>,
    val isConfirmationEnabled: Boolean,
    val confirmationPeriodStartBeforeContractStartHours: Int?,
    val confirmationPeriodEndBeforeContractStartHours: Int?
) {
    /**
     * UNDEFINED is the fallback whenever the lookup fails; each of the other three comes from
     * exactly one VehicleTag.
     */
    enum class TransportType {
        UNDEFINED, BICYCLE, PEDESTRIAN, VEHICLE;

        companion object {
            /**
             * Same result as findTransportType called with the slot's transportTypeId; the list is
             * searched again on every call and nothing is cached.
             */
            fun transportTypeOf(slot: Timeslot, allVehicleTypes: List<VehicleType>) =
                findTransportType(slot.transportTypeId, allVehicleTypes)

            // Resolves the transport type from the first tag of the vehicle type with the given id
            fun findTransportType(transportTypeId: Long, allVehicleTypes: List<VehicleType>) =
                when (allVehicleTypes.firstOrNull { it.getId().toLong() == transportTypeId }?.getTags()?.firstOrNull()) {
                    // Only the first tag is matched, so a vehicle type tagged [CAR, BICYCLE] gives
                    // VEHICLE; an unknown id, a null or empty tag list, or any other first tag
                    // falls through to UNDEFINED.
                    VehicleTag.BICYCLE -> BICYCLE
                    VehicleTag.CAR     -> VEHICLE
                    VehicleTag.WALK    -> PEDESTRIAN
                    else               -> UNDEFINED
                }

            /**
             * Behaves exactly like findTransportType, for callers that hold only an id and no
             * Timeslot.
             */
            fun transportTypeForId(transportTypeId: Long, allVehicleTypes: List<VehicleType>) =
                findTransportType(transportTypeId, allVehicleTypes)
        }
    }

    /**
     * A new TimeSlotId wrapper is built on each read; the raw Long itself stays private.
     */
    val timeslotId get() = TimeSlotId(timeslotIdRaw)

    /**
     * Some labels differ from the property names (the raw id prints as id, buyoutOrdersAllowed as
     * isBuyoutOrdersAllowed, isBookable as bookable), which matters when searching logs.
     */
    override fun toString(): String {
        return "Timeslot(id=$timeslotIdRaw, startDateTime=$startDateTime, finishDateTime=$finishDateTime, " +
                "guaranteeAmount=$guaranteeAmount, guaranteeAmountPerMinute=$guaranteeAmountPerMinute, " +
                "maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, isBooked=$isBooked, " +
                "isBuyoutOrdersAllowed=$buyoutOrdersAllowed, isNeedOnlyStartedGeoKeypoint=$isNeedOnlyStartedGeoKeypoint, " +
                "contractAbandonFee=$contractAbandonFee, contractAbandonFeeApplyDateTime=$contractAbandonFeeApplyDateTime, " +
                "contractLateAbandonFee=$contractLateAbandonFee, isChargeAbandonFeeAsLate=$chargeAbandonFeeAsLate, " +
                "customNote=$customNote, isCancelled=$isCancelled, mode=$mode, modeName=$modeName, " +
                "isImportantNote=$importantNote, similarTimeslots=$similarTimeslots, group=$group, " +
                "startKeyPointIds=$startKeyPointIds, isGeoRestricted=$geoRestricted, " +
                "transportTypeId=$transportTypeId, shortTariffDetails=$shortTariffDetails, " +
                "fullTariffDetails=$fullTariffDetails, totalCourierPayment=$totalCourierPayment, " +
                "isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate, " +
                "isNewTimeslotTariff=$isNewTimeslotTariff, rulesTitle=$rulesTitle, rulesUrl=$rulesUrl, " +
                "bookable=$isBookable, tagCodes=$tagCodes, isConfirmationEnabled=$isConfirmationEnabled, " +
                "confirmationPeriodStartBeforeContractStartHours=$confirmationPeriodStartBeforeContractStartHours, " +
                "confirmationPeriodEndBeforeContractStartHours=$confirmationPeriodEndBeforeContractStartHours)"
    }

    /**
     * Compares every constructor property in declaration order and returns false at the first
     * mismatch. BigDecimal fields use BigDecimal.equals, which is scale-sensitive, so 1.0 and 1.00
     * are unequal. List fields compare element by element in order, so similarTimeslots [a, b] and
     * [b, a] differ.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Timeslot -> false
            timeslotIdRaw != other.timeslotIdRaw -> false
            startDateTime != other.startDateTime -> false
            finishDateTime != other.finishDateTime -> false
            guaranteeAmount != other.guaranteeAmount -> false
            guaranteeAmountPerMinute != other.guaranteeAmountPerMinute -> false
            maxAllowedBuyoutAmount != other.maxAllowedBuyoutAmount -> false
            isBooked != other.isBooked -> false
            buyoutOrdersAllowed != other.buyoutOrdersAllowed -> false
            isNeedOnlyStartedGeoKeypoint != other.isNeedOnlyStartedGeoKeypoint -> false
            contractAbandonFee != other.contractAbandonFee -> false
            contractAbandonFeeApplyDateTime != other.contractAbandonFeeApplyDateTime -> false
            contractLateAbandonFee != other.contractLateAbandonFee -> false
            chargeAbandonFeeAsLate != other.chargeAbandonFeeAsLate -> false
            customNote != other.customNote -> false
            isCancelled != other.isCancelled -> false
            mode != other.mode -> false
            modeName != other.modeName -> false
            importantNote != other.importantNote -> false
            similarTimeslots != other.similarTimeslots -> false
            group != other.group -> false
            startKeyPointIds != other.startKeyPointIds -> false
            geoRestricted != other.geoRestricted -> false
            transportTypeId != other.transportTypeId -> false
            shortTariffDetails != other.shortTariffDetails -> false
            fullTariffDetails != other.fullTariffDetails -> false
            totalCourierPayment != other.totalCourierPayment -> false
            isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate -> false
            isNewTimeslotTariff != other.isNewTimeslotTariff -> false
            rulesTitle != other.rulesTitle -> false
            rulesUrl != other.rulesUrl -> false
            isBookable != other.isBookable -> false
            tagCodes != other.tagCodes -> false
            isConfirmationEnabled != other.isConfirmationEnabled -> false
            // The two nullable hour fields count as equal when both are null.
            confirmationPeriodStartBeforeContractStartHours !=
                    other.confirmationPeriodStartBeforeContractStartHours -> false

            confirmationPeriodEndBeforeContractStartHours !=
                    other.confirmationPeriodEndBeforeContractStartHours -> false

            else -> true
        }
    }

    /**
     * Mixes exactly the fields that equals reads, using the usual 31 multiplier. A property added
     * to one of the two methods must also go into the other, or equal instances can end up with
     * different hashes.
     */
    override fun hashCode(): Int {
        // Starts from the Long hash, which for id 5 is 5 (the value xor its upper 32 bits). Each
        // later step computes 31 * result + field hash, for example 31 * 5 +
        // startDateTime.hashCode(), and Int overflow wraps silently.
        var result = timeslotIdRaw.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + finishDateTime.hashCode()
        // A null nullable field adds 0, the same as a false Boolean.
        result = 31 * result + (guaranteeAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteeAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + (maxAllowedBuyoutAmount?.hashCode() ?: 0)
        // Each Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isBooked) 1 else 0)
        result = 31 * result + (if (buyoutOrdersAllowed) 1 else 0)
        result = 31 * result + (if (isNeedOnlyStartedGeoKeypoint) 1 else 0)
        result = 31 * result + contractAbandonFee.hashCode()
        result = 31 * result + (contractAbandonFeeApplyDateTime?.hashCode() ?: 0)
        result = 31 * result + contractLateAbandonFee.hashCode()
        result = 31 * result + (if (chargeAbandonFeeAsLate) 1 else 0)
        result = 31 * result + (customNote?.hashCode() ?: 0)
        result = 31 * result + (if (isCancelled) 1 else 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (modeName?.hashCode() ?: 0)
        result = 31 * result + (if (importantNote) 1 else 0)
        result = 31 * result + similarTimeslots.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + startKeyPointIds.hashCode()
        result = 31 * result + (if (geoRestricted) 1 else 0)
        result = 31 * result + transportTypeId.hashCode()
        result = 31 * result + (shortTariffDetails?.hashCode() ?: 0)
        result = 31 * result + fullTariffDetails.hashCode()
        result = 31 * result + totalCourierPayment.hashCode()
        result = 31 * result + (if (isTotalCourierPaymentApproximate) 1 else 0)
        result = 31 * result + (if (isNewTimeslotTariff) 1 else 0)
        result = 31 * result + (rulesTitle?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isBookable) 1 else 0)
        result = 31 * result + tagCodes.hashCode()
        result = 31 * result + (if (isConfirmationEnabled) 1 else 0)
        result = 31 * result + (confirmationPeriodStartBeforeContractStartHours?.hashCode() ?: 0)
        result = 31 * result + (confirmationPeriodEndBeforeContractStartHours?.hashCode() ?: 0)
        return result
    }
}
