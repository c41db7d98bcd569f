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
    /**
     * The deadline falls back to the start date when the address has no finish date.
     */
    fun mapAddress(address: Address, order: Order): AddressExecutionParams {
        // Matches the route point by comparing its pointId as a string with the address id; null
        // when there is no contract or no match.
        val routePoint = contractRepositoryContract.getContract()?.routePoints?.firstOrNull {
            address.id == it.pointId.toString()
        }
        // Requires order.startAddress and order.finishAddress to be set, and actionManager to be
        // non-null for canUpdatePenaltyAmount, because the !! calls throw otherwise.
        // addressSequence is shown one-based, so sequence 0 becomes 1, while index keeps the raw
        // sequence.
        return AddressExecutionParams(
            addressId = address.id,
            orderId = order.id,
            executionStarted = address.isExecutionStarted,
            canStartExecution = OrderAddressFormatter.canStartExecution(
                activeOrder = order.type == Order.Type.ACTIVE,
                addressFinished = address.isFinished,
                clickedTheStartAddress = order.startAddress!!.id.equals(address.id, ignoreCase = true),
                startAddressExecutionStarted = address.isExecutionStarted,
                startAddressFinished = order.startAddress!!.isFinished,
                arrivalActionAdded = actionManager?.hasPendingAction(order.id, address.id) ?: false,
                startAddressArrivalActionAdded = actionManager?.hasPendingAction(order.id, order.startAddress!!.id) ?: false,
                freeOrderCheckInAllowed = order.isContractOrder,
                startPointExecutionAllowed = address.isStartPointExecutionAllowed
            ),
            finished = address.isFinished,
            canUpdatePenaltyAmount =
            !address.isFinished &&
                address.isExecutionStarted &&
                !actionManager!!.hasPendingAction(order.id, address.id),
            arrivalActionAdded = actionManager?.hasPendingAction(order.id, address.id) ?: false,
            addressSequence = address.sequence + 1,
            address = address.name,
            lat = address.lat,
            lon = address.lon,
            checkInMethods = address.checkInMethods,
            timeFrame = dateFormatter.formatDateInterval(
                DateFormatter.IntervalFormat.FULL,
                if (address.isEmptyTimeStart) {
                    // A start time flagged as empty is passed as null instead of courierStartDate.
                    null
                } else {
                    address.courierStartDate
                },
                address.courierFinishDate
            ),
            startAddress = order.startAddress!!.id == address.id,
            finishAddress = order.finishAddress!!.id == address.id,
            person = address.person,
            latenessMinutes = address.latenessMinutes,
            latenessPenaltyTextAmount = address.latenessPenaltyAmount
                .takeIf { it?.signum() != 0 }
                ?.run {
                    // A zero penalty gives null text; a null amount passes takeIf but stays null,
                    // so ?.run is skipped and the text is null as well.
                    currencyFormatUtils.formatAmount(this)
                },
            deadline = address.courierFinishDate ?: address.courierStartDate,
            estimatedArrivalDateTime = address.arrivalDateTime?.toDate(),
            estimatedVisitedDateTime = routePoint?.estimatedVisitedDatetime?.toDate(),
            routingApiDueDateTime = routePoint?.estimatedArrivalDatetime?.toDate(),
            lateDueDateTime = routePoint?.estimatedLateArrivalDatetime?.toDate(),
            paidWaitingDuration = address.courierDurationSeconds?.run { Duration.standardSeconds(toInt().toLong()) },
            freeWaitingLeftDateTime = address.departTimerStart,
            paidWaitingLeftDateTime = address.departTimerEnd,
            departPenaltyFeeAmount = address.departPenaltyFeeAmountOrZero,
            paidWaitingStartDateTime = address.startPaidWaitingDateTime,
            freeWaitingMinutesLeft = address.freeWaitingMinutesTotal,
            freeOrderCheckInAllowed = order.isContractOrder,
            index = address.sequence
        )
    }

    /**
     * Addresses are mapped in the order of order.addresses, each one against the same order.
     */
    fun mapOrder(order: Order, isCourierCheckinRequired: Boolean): OrderExecutionParams {
        val addressesList = mutableListOf<AddressExecutionParams>()
        order.addresses.forEach { addressesList.add(mapAddress(it, order)) }
        // The backpayment photo is required only until backpayment is complete, and the COD photo
        // only while no photo URL is stored.
        return OrderExecutionParams(
            orderId = order.id,
            addresses = addressesList,
            isCourierCheckinRequired = isCourierCheckinRequired,
            isOrderChangeConfirmationRequired = order.isOrderChangesConfirmationRequired,
            accepted = order.isAccepted,
            type = order.type,
            isBackpaymentPhotoRequired = order.isBackpaymentPhotoRequired &&
                !order.isBackpaymentCompelete,
            backpaymentDetails = order.backPaymentDetails,
            backpaymentAmount = order.backpayment,
            isCourierCodPaymentPhotoRequired = order.isCourierCodPaymentPhotoRequired &&
                TextUtils.isEmpty(order.courierCodPaymentPhotoUrl),
            currencyCourierCodPayment = order.detailCurrencyCourierCodPayment,
            takingModeEnabled = order.isTakingModeEnabled,
            freeOrderCheckInAllowed = order.isContractOrder
        )
    }
}
