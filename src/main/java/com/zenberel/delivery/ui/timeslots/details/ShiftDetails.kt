package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import org.joda.time.DateTime
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import ru.mibetec.model.shared.timeslots.TimeSlotId
import java.math.BigDecimal

/**
 * Модель деталей тайм слота
 */
data class ShiftDetails(
    val timeSlotId: TimeSlotId,
    val status: TimeslotDetails.Status,
    val payment: TimeslotDetails.Payment,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val contractAbandonFeeApplyDateTime: DateTime,
    val isChargeAbandonFeeAsLate: Boolean,
    val startDateTime: DateTime,
    val startGeoKeyPoint: TimeslotDetails.KeyPoint?,
    val finishDateTime: DateTime,
    val finishGeoKeyPoint: TimeslotDetails.KeyPoint?,
    val maxBuyoutAmount: BigDecimal?,
    val hasSimilarTimeslots: Boolean,
    val note: String?,
    val mode: TimeslotMode,
    val type: Timeslot.TransportType,
    val group: FilterGroup,
    val shortTariffDetails: ApiTemplate?,
    val fullTariffDetails: TariffDetailsArgs?,
    val paymentDetailRows: List<PaymentDetailRow>,
    val rulesTitle: CharSequence?,
    val rulesUrl: String?,
    val isBookable: Boolean,
    val tags: List<Tag>,
    val booking: TimeSlotBooking,
    val isConfirmationEnabled: Boolean,
    val confirmationPeriodStartBeforeContractStartHours: Int?,
    val confirmationPeriodEndBeforeContractStartHours: Int?,
    val confirmationState: ContractConfirmationState,
)
