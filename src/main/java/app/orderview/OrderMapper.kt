/*
 * Converts a domain Order and its addresses into the execution parameter objects used by the order
 * view. mapOrder maps each address through mapAddress and adds order-level flags. mapAddress
 * combines the address with pending check-in actions from actionManager, the matching route point
 * of the current contract, and formatted time and currency strings. A pending action marks a
 * cached check-in and blocks finishing the address, and a null actionManager counts as no pending
 * action. Neither method keeps any state between calls.
 */
package app.orderview

import android.text.TextUtils
import app.checkin2.AddressExecutionParams
import app.checkin2.OrderExecutionParams
import app.contract.dao.ContractRepository
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.ui.orders.OrderAddressFormatter
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

class OrderMapper(
    private val actionManager: ActionManager?,
    private val contractRepositoryContract: ContractRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter2,
) {
    fun mapAddress(address: Address, order: Order): AddressExecutionParams {
        // The address id is matched against each contract point's pointId converted to a string.
        // If there is no contract, no points or no match, all three estimated datetimes below are
        // null.
        val routePoint = contractRepositoryContract.getContract()?.points?.firstOrNull {
            address.id == it.pointId.toString()
        }
        // Requires order.startAddress and order.finishAddress to be set, because the !! calls
        // throw otherwise.
        // addressSequence is shown one-based, so sequence 0 becomes 1, while index keeps the raw
        // sequence.
        return AddressExecutionParams(
            addressId = address.id,
            orderId = order.id,
            isAddressExecutionStarted = address.isExecutionStarted,
            isAddressExecutionStartAvailable = OrderAddressFormatter.canStartExecution(
                order.type == Order.Type.ACTIVE,
                address.isFinished,
                order.isContractOrder,
                actionManager?.hasPendingAction(order.id, address.id) ?: false,
                address.checkInMethods.contains(Address.CheckInMethod.PHOTO),
                false,
                address.checkInMethods.contains(Address.CheckInMethod.CODE),
                address.isExecutionStarted,
                address.isStartPointExecutionAllowed
            ),
            isAddressFinished = address.isFinished,
            isAddressFinishAvailable =
            !address.isFinished &&
                address.isExecutionStarted &&
                !(actionManager?.hasPendingAction(order.id, address.id) ?: false),
            isCashedCheckinAvailableForAddress = actionManager?.hasPendingAction(order.id, address.id) ?: false,
            position = address.sequence + 1,
            address = address.name,
            latitude = address.lat,
            longitude = address.lon,
            availableCheckInMethods = address.checkInMethods,
            timeString = dateFormatter.formatDateInterval(
                DateFormatter.IntervalFormat.FULL,
                if (address.isEmptyTimeStart) {
                    // When isEmptyTimeStart is set, the stored courierStartDate is ignored and
                    // null is passed as the interval start.
                    null
                } else {
                    address.courierStartDate
                },
                address.courierFinishDate
            ),
            isFirstAddress = order.startAddress!!.id == address.id,
            isLastAddress = order.finishAddress!!.id == address.id,
            personName = address.person,
            latenessMinutes = address.latenessMinutes,
            latenessPenaltyAmount = address.latenessPenaltyAmount
                .takeIf { it?.signum() != 0 }
                ?.run {
                    // The penalty is formatted only when it is non-null and non-zero. For null,
                    // it?.signum() is null, so takeIf keeps null and run is skipped. For an amount
                    // of 0, takeIf drops the value. An amount of 150 reaches formatAmount, while
                    // both null and 0 end as null.
                    currencyFormatUtils.formatAmount(this)
                },
            arriveBefore = address.courierFinishDate ?: address.courierStartDate,
            arrivalDate = address.arrivalDateTime?.toDate(),
            estimatedVisitedDatetime = routePoint?.estimatedVisitedDatetime?.toDate(),
            estimatedArrivalDatetime = routePoint?.estimatedArrivalDatetime?.toDate(),
            estimatedLateArrivalDatetime = routePoint?.estimatedLateArrivalDatetime?.toDate(),
            courierTravelDuration = address.courierDurationSeconds?.run { Duration.standardSeconds(toInt().toLong()) },
            departTimerStart = address.departTimerStart,
            departTimerEnd = address.departTimerEnd,
            departPenaltyFee = address.departPenaltyFeeAmountOrZero,
            startPaidWaitingDateTime = address.startPaidWaitingDateTime,
            freeWaitingMinutes = address.freeWaitingMinutesTotal,
            isContractOrder = order.isContractOrder,
            sequence = address.sequence
        )
    }

    /**
     * Addresses keep the order of order.addresses. Each mapAddress call reads the contract again,
     * so an order with three addresses calls getContract three times.
     */
    fun mapOrder(order: Order, isCourierCheckinRequired: Boolean): OrderExecutionParams {
        val addressesList = mutableListOf<AddressExecutionParams>()
        order.addresses.forEach { addressesList.add(mapAddress(it, order)) }
        // isBackpaymentRequired holds only while a backpayment photo is required and not yet
        // complete. isCodPhotoRequired holds only while a COD photo is required and no photo URL
        // is set; TextUtils.isEmpty treats a null URL and an empty one alike.
        return OrderExecutionParams(
            orderId = order.id,
            addressesList = addressesList,
            orderHasChanges = isCourierCheckinRequired,
            canRejectChanges = order.isOrderChangesConfirmationRequired,
            orderHasMyBid = order.isAccepted,
            type = order.type,
            isBackpaymentRequired = order.isBackpaymentPhotoRequired &&
                !order.isBackpaymentCompelete,
            backpaymentDetails = order.backPaymentDetails,
            backpaymentAmount = order.backpayment,
            isCodPhotoRequired = order.isCourierCodPaymentPhotoRequired &&
                TextUtils.isEmpty(order.courierCodPaymentPhotoUrl),
            orderCodPayment = order.detailCurrencyCourierCodPayment,
            isTakingModeEnabled = order.isTakingModeEnabled,
            isContractOrder = order.isContractOrder
        )
    }
}
