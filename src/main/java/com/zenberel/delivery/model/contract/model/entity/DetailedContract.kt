/*
 * Holds one fully described contract as a plain class of read-only properties, and gives it value
 * semantics through hand-written equals, hashCode and toString. All three methods walk the same
 * constructor properties in declaration order. Nested PayoutDistributionData and its Details rows
 * follow the same pattern and add JSON constructors. The outer class has no parser here, so it is
 * filled only through its primary constructor. Adding a property means touching equals, hashCode
 * and toString together, or equality and hashing drift apart.
 */
package com.zenberel.delivery.model.contract.model.entity

import app.order.model.ManualAssignOrder
import contract.ContractId
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.Point
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import ru.mibetec.model.shared.contracts.ContractStatus
import ru.mibetec.model.shared.timeslots.TimeSlotId
import java.math.BigDecimal

/**
 * This is not a data class, so there is no generated copy or componentN. The overrides below are
 * the only value semantics. Kotlin classes are final by default, so the `is` check in equals only
 * ever accepts another DetailedContract.
 */
class DetailedContract(
    val contractId: ContractId,
    val timeSlotId: TimeSlotId,
    val isDropOffRequired: Boolean,
    val payment: BigDecimal,
    val startDateTime: DateTime,
    val start: Point?,
    val finishDateTime: DateTime,
    val finish: Point?,
    val status: ContractStatus,
    val group: FilterGroup,
    val maxAllowedBuyoutAmount: BigDecimal,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val chargeAbandonFeeAsLate: Boolean,
    val abandonFeeApplyStart: DateTime,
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
    val mode: TimeslotMode,
    val isCompositePaymentEnabled: Boolean,
    val guaranteedAmount: BigDecimal?,
    val guaranteedAmountPerMinute: BigDecimal?,
    val manualAssignOrders: List<ManualAssignOrder>,
    val startPointArrivalInfo: StartPointArrivalInfo?,
    val isReturnToStartPointSupposed: Boolean,
    val isManualOrdersSelectionAllowed: Boolean,
    val isNewTimeslotTariff: Boolean,
    /** Amount that will be paid to the courier. */
    val totalCourierPayment: BigDecimal,
    val isTotalCourierPaymentApproximate: Boolean,
    // Other objects
    val orders: List<OrderEntity>,
    val points: List<RoutePointEntity>,
    val payoutDistributionData: PayoutDistributionData?,
    val paymentDetailRows: List<PaymentDetailRow>,
    val shortTariffDetails: ApiTemplate?,
    val fullTariffDetails: List<ApiTemplate>,
    val similarTimeSlots: List<SimilarTimeslot>,
    val bookable: Boolean,
    val tagCodes: List<String>,
    val isNeedOnlyStartedGeoKeypoint: Boolean,
    // Courier confirmation (авторизация в контракте)
    val isConfirmationEnabled: Boolean,
    val confirmationPeriodStartBeforeContractStartHours: Int?,
    val confirmationPeriodEndBeforeContractStartHours: Int?,
    val confirmationState: ContractConfirmationState,
) {

    // Pairs a title template with an ordered list of Details rows. It is nullable on
    // DetailedContract, and a null value contributes 0 to the contract hash.
    class PayoutDistributionData(
            val title: ApiTemplate,
            val details: List<Details>
    ) {
        /**
         * Reads "title" as a nested object and "details" as an array. getJSONObject and
         * getJSONArray throw JSONException when a key is absent or holds another type, so
         * malformed input fails construction. Each element handed to mapObjects's lambda becomes a
         * Details through its JSON constructor.
         */
        constructor(obj: JSONObject) : this(
                title = ApiTemplate(obj.getJSONObject("title")),
                details = obj.getJSONArray("details").mapObjects { Details(it) }
        )

        /**
         * Has the same sign plus title shape as ContractDetails but is a separate type. A Details
         * never equals a ContractDetails, because equals rejects anything that is not a Details.
         */
        class Details(
            val sign: String,
            val title: ApiTemplate
        ) {
            // Either key missing makes the JSON accessors throw JSONException, and the row is not
            // created.
            constructor(obj: JSONObject) : this(
                    sign = obj.getString("sign"),
                    title = ApiTemplate(obj.getJSONObject("title"))
            )

            // The identity shortcut comes first, then the type check, then sign, then title. The
            // first mismatch returns false.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Details) return false
                if (sign != other.sign) return false
                if (title != other.title) return false
                return true
            }

            // Both fields from equals feed the hash, so equal rows hash alike. For example, sign
            // "a" has hash 97, giving 31 * 97 + title.hashCode() = 3007 + title hash.
            override fun hashCode(): Int {
                var result = sign.hashCode()
                result = 31 * result + title.hashCode()
                return result
            }

            override fun toString(): String {
                return "Details(sign=$sign, title=$title)"
            }


        }

        /**
         * Details is compared with List equality: same size and equal elements at each index. The
         * same rows in another order make two payout objects unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayoutDistributionData) return false
            if (title != other.title) return false
            if (details != other.details) return false
            return true
        }

        /**
         * A List hash depends on element order, matching the order-sensitive equality above.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + details.hashCode()
            return result
        }

        /**
         * Details prints through the list's toString, so each row appears in Details(sign=...,
         * title=...) form.
         */
        override fun toString(): String {
            return "PayoutDistributionData(title=$title, details=$details)"
        }

    }

    // Compares every property in declaration order and stops at the first mismatch. A property
    // hashed below but skipped here would let equal objects get different hashes and break
    // hash-based collections.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailedContract) return false
        if (contractId != other.contractId) return false
        if (timeSlotId != other.timeSlotId) return false
        if (isDropOffRequired != other.isDropOffRequired) return false
        // BigDecimal equality includes scale, so a payment of 10.0 is unequal to 10.00, and the
        // two also hash differently. Every BigDecimal amount in this class follows that rule.
        if (payment != other.payment) return false
        if (startDateTime != other.startDateTime) return false
        // Nullable points use Kotlin ==, so null equals null and null never equals a non-null
        // point.
        if (start != other.start) return false
        if (finishDateTime != other.finishDateTime) return false
        if (finish != other.finish) return false
        if (status != other.status) return false
        if (group != other.group) return false
        if (maxAllowedBuyoutAmount != other.maxAllowedBuyoutAmount) return false
        if (contractAbandonFee != other.contractAbandonFee) return false
        if (contractLateAbandonFee != other.contractLateAbandonFee) return false
        if (chargeAbandonFeeAsLate != other.chargeAbandonFeeAsLate) return false
        if (abandonFeeApplyStart != other.abandonFeeApplyStart) return false
        if (baseGuaranteeAmount != other.baseGuaranteeAmount) return false
        if (estimatedPerMinuteGuaranteeAmount != other.estimatedPerMinuteGuaranteeAmount) return false
        if (estimatedTotalGuaranteeAmount != other.estimatedTotalGuaranteeAmount) return false
        if (passedPerMinuteGuaranteeAmount != other.passedPerMinuteGuaranteeAmount) return false
        if (rulesTitle != other.rulesTitle) return false
        if (rulesUrl != other.rulesUrl) return false
        if (note != other.note) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        if (emptyRouteTitle != other.emptyRouteTitle) return false
        if (emptyRouteSubtitle != other.emptyRouteSubtitle) return false
        if (emptyRouteDescription != other.emptyRouteDescription) return false
        if (mode != other.mode) return false
        if (isCompositePaymentEnabled != other.isCompositePaymentEnabled) return false
        if (guaranteedAmount != other.guaranteedAmount) return false
        if (guaranteedAmountPerMinute != other.guaranteedAmountPerMinute) return false
        // List properties compare element by element in order, relying on each element type's own
        // equals.
        if (manualAssignOrders != other.manualAssignOrders) return false
        if (startPointArrivalInfo != other.startPointArrivalInfo) return false
        if (isReturnToStartPointSupposed != other.isReturnToStartPointSupposed) return false
        if (isManualOrdersSelectionAllowed != other.isManualOrdersSelectionAllowed) return false
        if (isNewTimeslotTariff != other.isNewTimeslotTariff) return false
        if (totalCourierPayment != other.totalCourierPayment) return false
        if (isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate) return false
        // Orders and route points are order-sensitive too. The same stops in a different sequence
        // make two contracts unequal.
        if (orders != other.orders) return false
        if (points != other.points) return false
        if (payoutDistributionData != other.payoutDistributionData) return false
        if (paymentDetailRows != other.paymentDetailRows) return false
        if (shortTariffDetails != other.shortTariffDetails) return false
        if (fullTariffDetails != other.fullTariffDetails) return false
        if (similarTimeSlots != other.similarTimeSlots) return false
        if (bookable != other.bookable) return false
        if (tagCodes != other.tagCodes) return false
        if (isNeedOnlyStartedGeoKeypoint != other.isNeedOnlyStartedGeoKeypoint) return false
        if (isConfirmationEnabled != other.isConfirmationEnabled) return false
        // The nullable hour counts compare by value, so null and 0 are different here even though
        // both hash to 0.
        if (confirmationPeriodStartBeforeContractStartHours != other.confirmationPeriodStartBeforeContractStartHours) return false
        if (confirmationPeriodEndBeforeContractStartHours != other.confirmationPeriodEndBeforeContractStartHours) return false
        if (confirmationState != other.confirmationState) return false

        // Reached only when every property has matched.
        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Folds all properties with result = 31 * result + hash, starting from contractId. Int
        // arithmetic wraps silently on overflow, which is harmless because only consistency with
        // equals matters. Reordering these lines changes every hash value but not equality.
        var result = contractId.hashCode()
        result = 31 * result + timeSlotId.hashCode()
        result = 31 * result + (if (isDropOffRequired) 1 else 0)
        result = 31 * result + payment.hashCode()
        result = 31 * result + startDateTime.hashCode()
        // A null point contributes 0, so a contract with no start point still hashes
        // deterministically.
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + finishDateTime.hashCode()
        result = 31 * result + (finish?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + maxAllowedBuyoutAmount.hashCode()
        result = 31 * result + contractAbandonFee.hashCode()
        result = 31 * result + contractLateAbandonFee.hashCode()
        result = 31 * result + (if (chargeAbandonFeeAsLate) 1 else 0)
        result = 31 * result + abandonFeeApplyStart.hashCode()
        result = 31 * result + baseGuaranteeAmount.hashCode()
        result = 31 * result + estimatedPerMinuteGuaranteeAmount.hashCode()
        result = 31 * result + estimatedTotalGuaranteeAmount.hashCode()
        result = 31 * result + passedPerMinuteGuaranteeAmount.hashCode()
        result = 31 * result + (rulesTitle?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits with xor. An id of 5 contributes 5, and ids
        // differing only in high bits that cancel out collide.
        result = 31 * result + vehicleTypeId.hashCode()
        result = 31 * result + (emptyRouteTitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteSubtitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteDescription?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (if (isCompositePaymentEnabled) 1 else 0)
        result = 31 * result + (guaranteedAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteedAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + manualAssignOrders.hashCode()
        result = 31 * result + (startPointArrivalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (isReturnToStartPointSupposed) 1 else 0)
        result = 31 * result + (if (isManualOrdersSelectionAllowed) 1 else 0)
        result = 31 * result + (if (isNewTimeslotTariff) 1 else 0)
        result = 31 * result + totalCourierPayment.hashCode()
        result = 31 * result + (if (isTotalCourierPaymentApproximate) 1 else 0)
        result = 31 * result + orders.hashCode()
        result = 31 * result + points.hashCode()
        // Delegates to PayoutDistributionData.hashCode, which hashes its title and ordered
        // details. Null contributes 0.
        result = 31 * result + (payoutDistributionData?.hashCode() ?: 0)
        result = 31 * result + paymentDetailRows.hashCode()
        result = 31 * result + (shortTariffDetails?.hashCode() ?: 0)
        result = 31 * result + fullTariffDetails.hashCode()
        result = 31 * result + similarTimeSlots.hashCode()
        result = 31 * result + (if (bookable) 1 else 0)
        result = 31 * result + tagCodes.hashCode()
        result = 31 * result + (if (isNeedOnlyStartedGeoKeypoint) 1 else 0)
        result = 31 * result + (if (isConfirmationEnabled) 1 else 0)
        // Null and 0 both contribute 0 here. Contracts differing only in this field collide in
        // hashing, yet equals still tells them apart.
        result = 31 * result + (confirmationPeriodStartBeforeContractStartHours?.hashCode() ?: 0)
        result = 31 * result + (confirmationPeriodEndBeforeContractStartHours?.hashCode() ?: 0)
        // The last property folded in. The accumulated value is returned unchanged.
        result = 31 * result + confirmationState.hashCode()
        return result
    }

    // Emits every property as name=value in declaration order. Nested lists and payout data expand
    // through their own toString, so the text can be long.
    override fun toString(): String {
        // contractId is printed under the key "id", not under its property name.
        return "DetailedContract(id=${contractId}, timeSlotId=${timeSlotId}, " +
                "isDropOffRequired=$isDropOffRequired, " +
                "payment=$payment, " +
                "startDateTime=$startDateTime, " +
                "start=$start, " +
                "finishDateTime=$finishDateTime, " +
                "finish=$finish, " +
                "status=$status, " +
                "group=$group, " +
                "maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, " +
                "contractAbandonFee=$contractAbandonFee, " +
                "contractLateAbandonFee=$contractLateAbandonFee, " +
                "chargeAbandonFeeAsLate=$chargeAbandonFeeAsLate, " +
                "abandonFeeApplyStart=$abandonFeeApplyStart, " +
                "baseGuaranteeAmount=$baseGuaranteeAmount, " +
                "estimatedPerMinuteGuaranteeAmount=$estimatedPerMinuteGuaranteeAmount, " +
                "estimatedTotalGuaranteeAmount=$estimatedTotalGuaranteeAmount, " +
                "passedPerMinuteGuaranteeAmount=$passedPerMinuteGuaranteeAmount, " +
                "rulesTitle=$rulesTitle, " +
                "rulesUrl=$rulesUrl, " +
                "note=$note, " +
                "vehicleTypeId=$vehicleTypeId, " +
                "emptyRouteTitle=$emptyRouteTitle, " +
                "emptyRouteSubtitle=$emptyRouteSubtitle, " +
                "emptyRouteDescription=$emptyRouteDescription, " +
                "mode=$mode, " +
                "isCompositePaymentEnabled=$isCompositePaymentEnabled, " +
                "guaranteedAmount=$guaranteedAmount, " +
                "guaranteedAmountPerMinute=$guaranteedAmountPerMinute, " +
                "manualAssignOrders=$manualAssignOrders, " +
                "startPointArrivalInfo=$startPointArrivalInfo, " +
                "isReturnToStartPointSupposed=$isReturnToStartPointSupposed, " +
                "isManualOrdersSelectionAllowed=$isManualOrdersSelectionAllowed, " +
                "isNewTimeslotTariff=$isNewTimeslotTariff, " +
                "totalCourierPayment=$totalCourierPayment, " +
                "isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate, " +
                "orders=$orders, " +
                "points=$points, " +
                "payoutDistributionData=$payoutDistributionData, " +
                "paymentDetailRows=$paymentDetailRows, " +
                "shortTariffDetails=$shortTariffDetails, " +
                "fullTariffDetails=$fullTariffDetails, " +
                "similarTimeSlots=$similarTimeSlots, " +
                "bookable=$bookable, " +
                "tagCodes=$tagCodes, " +
                "isNeedOnlyStartedGeoKeypoint=$isNeedOnlyStartedGeoKeypoint, " +
                "isConfirmationEnabled=$isConfirmationEnabled, " +
                "confirmationPeriodStartBeforeContractStartHours=$confirmationPeriodStartBeforeContractStartHours, " +
                "confirmationPeriodEndBeforeContractStartHours=$confirmationPeriodEndBeforeContractStartHours, " +
                "confirmationState=$confirmationState)"
    }

}
