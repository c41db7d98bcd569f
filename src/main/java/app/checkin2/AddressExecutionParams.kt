/*
 * Bundles what is known about one address of an order for check-in into one immutable value: start
 * and finish availability, location and allowed check-in methods, timing and lateness, and depart
 * and waiting penalty data.
 */
package app.checkin2

import ru.mibetec.model.order.local.Address

/**
 * As a data class, equality and copy cover every field, so changing any one value yields a
 * distinct instance; date fields mix java.util.Date and Joda types, and only the nullable ones can
 * be absent.
 */
data class AddressExecutionParams(
    val orderId: String,
    val addressId: String,
    val isAddressExecutionStarted: Boolean,
    val isAddressExecutionStartAvailable: Boolean,
    val isAddressFinished: Boolean,
    val isAddressFinishAvailable: Boolean,
    val isCashedCheckinAvailableForAddress: Boolean,
    val position: Int,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val availableCheckInMethods: List<Address.CheckInMethod>,
    val timeString: String,
    val isFirstAddress: Boolean,
    val isLastAddress: Boolean,
    val personName: String?,
    val latenessMinutes: Int,
    val latenessPenaltyAmount: String?,
    val arriveBefore: java.util.Date?,
    val arrivalDate: java.util.Date?,
    val estimatedVisitedDatetime: java.util.Date?,
    val estimatedArrivalDatetime: java.util.Date?,
    val estimatedLateArrivalDatetime: java.util.Date?,
    val courierTravelDuration: org.joda.time.Duration?,
    val departTimerStart: org.joda.time.DateTime?,
    val departTimerEnd: org.joda.time.DateTime?,
    val departPenaltyFee: java.math.BigDecimal,
    val startPaidWaitingDateTime: org.joda.time.DateTime?,
    val freeWaitingMinutes: Int,
    val isContractOrder: Boolean,
    val sequence: Int
)
