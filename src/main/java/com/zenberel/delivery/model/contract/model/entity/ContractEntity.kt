/*
 * Builds a contract model by merging a contract DTO, the timeslot DTO it belongs to and a list of
 * manually assignable order DTOs. The factory in the companion object stops with an error when
 * either identifier is missing. It fills defaults for other absent values: zero amounts, an
 * "active" status, a "shared" group, REGULAR mode and false flags. Several server JSON fragments
 * are kept unparsed as raw JsonElement fields. The route points and orders are set on the mutable
 * detail lists only after the constructor runs, so an entity built directly with the constructor
 * starts with both lists empty.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.zenberel.delivery.model.contract.model.dto.TimeslotDto
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import contract.dto.ContractDto
import contract.dto.ContractServerResponseDto
import java.math.BigDecimal
import app.order.model.ManualAssignOrder
import org.joda.time.DateTime
import ru.mibetec.model.shared.contracts.ContractConfirmationState

data class ContractEntity(
    val timeSlotContractId: Long,
    val timeSlotId: Long,
    val isDropOffRequired: Boolean,
    val payment: BigDecimal,
    val startedDatetime: String?,
    val rawStartPoint: JsonElement,
    val finishedDatetime: String?,
    val rawFinishPoint: JsonElement,
    val status: String,
    val group: String,
    val maxAllowedBuyoutAmount: String?,
    val contractAbandonFee: BigDecimal?,
    val contractLateAbandonFee: BigDecimal?,
    val chargeAbandonFeeAsLate: Boolean,
    val abandonFeeApplyStart: DateTime?,
    val baseGuaranteeAmount: BigDecimal,
    val estimatedPerMinuteGuaranteeAmount: BigDecimal,
    val estimatedTotalGuaranteeAmount: BigDecimal,
    val passedPerMinuteGuaranteeAmount: BigDecimal,
    val rulesTitle: String?,
    val rulesUrl: String?,
    val note: String?,
    val vehicleTypeId: Long,
    val emptyRouteTitle: String?,
    val emptyRouteSubtitle: String?,
    val emptyRouteDescription: String?,
    val timeslotMode: TimeslotMode,
    val isCompositePaymentEnabled: Boolean,
    val guaranteedAmount: BigDecimal?,
    val guaranteedAmountPerMinute: BigDecimal?,
    val manualAssignOrders: List<ManualAssignOrder>,
    val startPointArrivalInfo: StartPointArrivalInfo?,
    val isReturnToStartPointSupposed: Boolean,
    val isManualOrdersSelectionAllowed: Boolean,
    val isNewTimeslotTariff: Boolean,
    val totalCourierPayment: BigDecimal,
    val isTotalCourierPaymentApproximate: Boolean,
    val rawPayoutDistributionDate: JsonElement,
    val rawPaymentDetailsRows: JsonElement,
    val rawShortTariffDetails: JsonElement,
    val rawFullTariffDetails: JsonElement,
    val rawSimilarTimeSlots: JsonElement,
    val bookable: Boolean,
    val rawTagCodes: JsonElement,
    val isNeedOnlyStartedGeoKeypoint: Boolean,
    val isConfirmationEnabled: Boolean,
    val confirmationPeriodStartBeforeContractStartHours: Int?,
    val confirmationPeriodEndBeforeContractStartHours: Int?,
    val confirmationState: ContractConfirmationState
) {
    // Declared outside the primary constructor, so this list and extraDetails take no part in the
    // data class's equals, hashCode, toString or copy, and a copy() starts with both lists empty
    // again.
    var payoutDetails: List<RoutePointEntity> = listOf()

    // Filled from the contract's orders by create; stays empty when the contract has none.
    var extraDetails: List<OrderEntity> = listOf()

    companion object {
        // Most money, fee, guarantee and start/finish data comes from the contract, while group,
        // rules, mode, tariff and confirmation settings come from the timeslot, and the orders
        // argument only feeds manualAssignOrders.
        fun create(contract: ContractDto, timeslot: TimeslotDto, orders: List<ContractServerResponseDto.ManualAssignOrderDto>): ContractEntity {
            // error() throws IllegalStateException, so a contract without either identifier never
            // yields an entity.
            val timeslotContractId = contract.timeSlotContractId ?: error("field 'timeSlotContractId' should exist")
            val timeSlotId = contract.timeSlotId ?: error("field 'timeSlotId' should exist")
            // Absent totals such as payment and the guarantee amounts become BigDecimal.ZERO, but
            // the abandon fees and the timeslot's guaranteed amounts below stay null when absent.
            val payment = contract.payment?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val status = contract.status ?: "active"
            val group = timeslot.group ?: "shared"
            val contractAbandonFee = contract.contractAbandonFee?.let { BigDecimal(it) }
            val contractLateAbandonFee = contract.contractLateAbandonFee?.let { BigDecimal(it) }
            // Converted with Joda's DateTime constructor when present; a missing value stays null.
            val abandonFeeApplyStart = timeslot.contractAbandonFeeApplyDateTime?.let { DateTime(it) }
            val baseGuaranteeAmount = contract.baseGuaranteeAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val estimatedPerMinuteGuaranteeAmount = contract.estimatedPerMinuteGuaranteeAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val estimatedTotalGuaranteeAmount = contract.estimatedTotalGuaranteeAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val passedPerMinuteGuaranteeAmount = contract.passedPerMinuteGuaranteeAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val timeslotMode = timeslot.timeslotMode ?: TimeslotMode.REGULAR
            val isCompositePaymentEnabled = contract.isCompositePaymentEnabled ?: false
            val guaranteedAmount = timeslot.guaranteedAmount?.let { BigDecimal(it) }
            val guaranteedAmountPerMinute = timeslot.guaranteeAmountPerMinute?.let { BigDecimal(it) }
            val manualAssignOrders = orders.map { ManualAssignOrder.fromDto(it) }
            val startPointArrivalInfo = contract.startPointArrivalInfo?.let { StartPointArrivalInfo(it) }
            val totalCourierPayment = timeslot.totalCourierPayment?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            // The component fragments are kept as raw JSON; a missing one becomes
            // JsonNull.INSTANCE, except full tariff details, which default to an empty JsonArray.
            val rawPayoutDistributionDate = contract.components?.payoutDistribution ?: JsonNull.INSTANCE
            val rawPaymentDetailsRows = contract.components?.paymentDetails ?: JsonNull.INSTANCE
            val rawFullTariffDetails = timeslot.components?.fullDetails ?: JsonArray()
            val rawShortTariffDetails = timeslot.components?.shortDetails ?: JsonNull.INSTANCE
            // Matches the server string against enum names ignoring case, so "Not_Required" maps
            // to NOT_REQUIRED; a null or unmatched string also falls back to NOT_REQUIRED.
            val confirmationState = ContractConfirmationState.values()
                .firstOrNull { it.name.equals(contract.confirmationState, ignoreCase = true) } ?: ContractConfirmationState.NOT_REQUIRED

            // Arguments are positional, so their order must follow the constructor exactly;
            // isNewTimeslotTariff is true whenever the timeslot carries any tariff object, and
            // similar timeslots and tag codes are passed through as raw JSON unchanged.
            val entity = ContractEntity(
                timeslotContractId,
                timeSlotId,
                contract.isDropOffRequired,
                payment,
                contract.startedDatetime,
                contract.startPoint,
                contract.finishedDatetime,
                contract.finishPoint,
                status,
                group,
                timeslot.maxAllowedBuyoutAmount,
                contractAbandonFee,
                contractLateAbandonFee,
                contract.chargeAbandonFeeAsLate ?: false,
                abandonFeeApplyStart,
                baseGuaranteeAmount,
                estimatedPerMinuteGuaranteeAmount,
                estimatedTotalGuaranteeAmount,
                passedPerMinuteGuaranteeAmount,
                timeslot.rulesTitle,
                timeslot.rulesUrl,
                timeslot.note,
                timeslot.vehicleTypeId,
                timeslot.emptyRouteTitle,
                timeslot.emptyRouteSubtitle,
                timeslot.emptyRouteDescription,
                timeslotMode,
                isCompositePaymentEnabled,
                guaranteedAmount,
                guaranteedAmountPerMinute,
                manualAssignOrders,
                startPointArrivalInfo,
                timeslot.isReturnToStartPointSupposed,
                timeslot.isManualOrdersSelectionAllowed,
                (timeslot.tariff != null),
                totalCourierPayment,
                timeslot.isTotalCourierPaymentApproximate,
                rawPayoutDistributionDate,
                rawPaymentDetailsRows,
                rawShortTariffDetails,
                rawFullTariffDetails,
                timeslot.similarTimeSlots,
                timeslot.isBookable,
                timeslot.rawTagCodes,
                timeslot.isNeedOnlyStartedGeoKeypoint,
                timeslot.isConfirmationEnabled ?: false,
                timeslot.confirmationPeriodStartBeforeContractStartHours,
                timeslot.confirmationPeriodEndBeforeContractStartHours,
                confirmationState
            )

            // A null orders or routePoints list from the contract leaves the corresponding detail
            // list empty rather than null.
            entity.extraDetails = contract.orders?.map { OrderEntity.fromOrderDto(it) } ?: listOf()
            entity.payoutDetails = contract.routePoints?.map { RoutePointEntity.fromPointDto(it) } ?: listOf()

            return entity
        }
    }

    enum class Status {
        ACTIVE,
        CANCELLED,
        COMPLETED
    }
}
