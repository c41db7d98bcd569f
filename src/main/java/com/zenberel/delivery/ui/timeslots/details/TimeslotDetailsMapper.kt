/*
 * Turns a details request into one ShiftDetails model for the timeslot details screen. A
 * TimeslotIdArg loads a DetailedContract from the contract repository, and a TimeslotArg observes
 * a Timeslot from the timeslots repository. Both branches fill the same ShiftDetails fields, so
 * the caller handles either source alike. The contract path derives status and payment from the
 * contract status, and for active contracts also from the injected clock. The timeslot path always
 * reports an Available status with no contract id. Both paths resolve key points against the
 * repository's geo key points, transport type against the vehicle provider's list, and tags by
 * their codes.
 */
package com.zenberel.delivery.ui.timeslots.details

import app.contract.dao.ContractRepository
import app.vehicle.VehicleProvider
import clock.TimeProvider
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import io.reactivex.Single
import ru.mibetec.base.utils.nullIfZero
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import ru.mibetec.model.shared.contracts.ContractStatus

class TimeslotDetailsMapper(
    private val clock: TimeProvider,
    private val contractProvider: ContractRepository,
    private val timeslotsProviderContract: TimeslotsRepository,
    private val vehicleProviderContract: VehicleProvider,
) {
    /**
     * Loads timeslot or contract by [arg] and maps the result model into presentation/ui model.
     */
    fun loadDetails(arg: TimeslotDetailsArg): Single<ShiftDetails> {
        // The when covers both argument kinds without an else; only the TimeslotArg branch passes
        // a key point id from the argument, which may be null.
        return when (arg) {
            is TimeslotDetailsArg.TimeslotIdArg ->
                contractProvider
                    .loadDetailedContract(arg.timeSlotId)
                    .map { it.toContractDetails() }
            is TimeslotDetailsArg.TimeslotArg ->
                timeslotsProviderContract
                    .observeTimeslot(arg.timeSlotId)
                    .map { timeslot -> timeslot.toTimeslotDetails(arg.getGeoKeyPointId()) }
        }
    }

    /**
     * Builds the model field by field from the loaded contract; status and payment depend on the
     * contract status, and the rest are copied or resolved through the repositories.
     */
    private fun DetailedContract.toContractDetails(): ShiftDetails {
        val id = this.timeSlotId
        // Active and completed statuses carry the contract id, while a cancelled status carries
        // none.
        val status = when (this.status) {
            ContractStatus.ACTIVE ->
                TimeslotDetails.Status.Active(id = this.contractId)
            ContractStatus.COMPLETED ->
                TimeslotDetails.Status.Finished(id = this.contractId)
            ContractStatus.CANCELED -> TimeslotDetails.Status.Cancelled()
        }
        val payment = when (this.status) {
            ContractStatus.ACTIVE -> {
                // Because the comparison is strict, the accrued-payment branch is taken from the
                // exact start moment on; for example, with now at 09:00 and start at 10:00, the
                // forecast branch below is used.
                if (clock.now() < this.startDateTime) {
                    // If timeslot hasn't started yet.
                    if (this.isNewTimeslotTariff) {
                        TimeslotDetails.Payment.ApproximateAmount(
                            this.totalCourierPayment,
                            this.isTotalCourierPaymentApproximate
                        )
                    } else {
                        TimeslotDetails.Payment.FixWithPerMinute(
                            amount = this.guaranteedAmount,
                            amountPerMinute = this.guaranteedAmountPerMinute
                        )
                    }
                } else {
                    // Once the slot has started, the contract's running payment is shown as an
                    // approximate amount whose approximate flag is passed as false.
                    TimeslotDetails.Payment.ApproximateAmount(this.payment, false)
                }
            }
            ContractStatus.COMPLETED -> {
                TimeslotDetails.Payment.FinalAmount(this.payment)
            }
            ContractStatus.CANCELED -> {
                // A cancelled contract that is still bookable gets the same forecast as an
                // unstarted active one; otherwise its recorded payment is shown as final.
                if (this.bookable) {
                    if (this.isNewTimeslotTariff) {
                        TimeslotDetails.Payment.ApproximateAmount(
                            this.totalCourierPayment,
                            this.isTotalCourierPaymentApproximate
                        )
                    } else {
                        TimeslotDetails.Payment.FixWithPerMinute(
                            amount = this.guaranteedAmount,
                            amountPerMinute = this.guaranteedAmountPerMinute
                        )
                    }
                } else {
                    TimeslotDetails.Payment.FinalAmount(this.payment)
                }
            }
        }
        val abandonFee = this.contractAbandonFee
        val abandonFeeLate = this.contractLateAbandonFee
        val abandonFeeApplyDateTime = this.abandonFeeApplyStart
        val abandonFeeLateWithoutInformation = this.chargeAbandonFeeAsLate
        val startDateTime = this.startDateTime
        // If the start point has an id that matches one of the repository's geo key points, that
        // entry is used. If there is no match, the contract's own point is wrapped instead. A null
        // start gives null.
        val startKeyPoint = this.start
            ?.let { p -> timeslotsProviderContract.geoKeyPoints.find { g -> p.id == g.id } }
            ?.let { g -> TimeslotDetails.KeyPoint(g) } ?: this.start
            ?.let { p -> TimeslotDetails.KeyPoint(p) }
        val finishDateTime = this.finishDateTime
        // Resolved the same way as the start point: repository match first, then the contract's
        // own finish point, or null.
        val finishKeyPoint = this.finish
            ?.let { p -> timeslotsProviderContract.geoKeyPoints.find { g -> p.id == g.id } }
            ?.let { g -> TimeslotDetails.KeyPoint(g) } ?: this.finish
            ?.let { p -> TimeslotDetails.KeyPoint(p) }
        val maxBuyoutAmount = this.maxAllowedBuyoutAmount
        // True whenever the contract lists at least one similar timeslot.
        val hasSimilarTimeslots = !this.similarTimeSlots.isEmpty()
        val note = this.note
        val mode = this.mode
        val transportType = Timeslot.TransportType
            .transportTypeForId(
                this.vehicleTypeId,
                vehicleProviderContract.vehicles
            )
        val filterSlotGroup = this.group
        val description = this.shortTariffDetails
        val totalInfoDetail = TariffDetailsArgs.fromContract(this)
        val ratingRules = this.paymentDetailRows
        val tariffDetailTitle = this.rulesTitle
        val tariffDetailUrl = this.rulesUrl
        val enableBookingActionButton = this.bookable
        val timeslotTags = this.tagCodes
        // Tag codes are turned into tag objects by the timeslots repository, the same call the
        // timeslot path uses.
        val timeslotTagsResult = timeslotsProviderContract.getTagsByCodes(timeslotTags)
        // isBooked and isCancelled are complementary here: CANCELED gives false and true, and
        // ACTIVE or COMPLETED give true and false.
        val booking = TimeSlotBooking(
            id = this.timeSlotId,
            isNeedOnlyStartedGeoKeypoint = this.isNeedOnlyStartedGeoKeypoint,
            startDateTime = this.startDateTime,
            finishDateTime = this.finishDateTime,
            isBooked = this.status != ContractStatus.CANCELED,
            isCancelled = this.status == ContractStatus.CANCELED,
            contractAbandonFee = this.contractAbandonFee,
            contractLateAbandonFee = this.contractLateAbandonFee,
            mode = this.mode,
            startKeyPointId = this.start?.keyPointId,
            finishKeyPointId = this.start?.keyPointId,
            similarTimeSlots = this.similarTimeSlots,
            contractId = this.contractId,
        )
        // Confirmation settings and state are copied from the contract as stored, whereas the
        // timeslot path derives the state from the enabled flag.
        val isConfirmationEnabled = this.isConfirmationEnabled
        val confirmationPeriodBeforeContractStartHoursStart = this.confirmationPeriodStartBeforeContractStartHours
        val confirmationPeriodBeforeContractStartHoursEnd = this.confirmationPeriodEndBeforeContractStartHours
        val confirmationState = this.confirmationState
        return ShiftDetails(
            timeSlotId = id,
            status = status,
            payment = payment,
            contractAbandonFee = abandonFee,
            contractLateAbandonFee = abandonFeeLate,
            contractAbandonFeeApplyDateTime = abandonFeeApplyDateTime,
            isChargeAbandonFeeAsLate = abandonFeeLateWithoutInformation,
            startDateTime = startDateTime,
            startGeoKeyPoint = startKeyPoint,
            finishDateTime = finishDateTime,
            finishGeoKeyPoint = finishKeyPoint,
            maxBuyoutAmount = maxBuyoutAmount,
            hasSimilarTimeslots = hasSimilarTimeslots,
            note = note,
            mode = mode,
            type = transportType,
            group = filterSlotGroup,
            shortTariffDetails = description,
            fullTariffDetails = totalInfoDetail,
            paymentDetailRows = ratingRules,
            rulesTitle = tariffDetailTitle,
            rulesUrl = tariffDetailUrl,
            isBookable = enableBookingActionButton,
            tags = timeslotTagsResult,
            booking = booking,
            isConfirmationEnabled = isConfirmationEnabled,
            confirmationPeriodStartBeforeContractStartHours = confirmationPeriodBeforeContractStartHoursStart,
            confirmationPeriodEndBeforeContractStartHours = confirmationPeriodBeforeContractStartHoursEnd,
            confirmationState = confirmationState,
        )
    }
    /**
     * Maps [Timeslot] and the selected [GeoKeyPointId] into presentation [ShiftDetails].
     */
    private fun Timeslot.toTimeslotDetails(geoKeyPointId: GeoKeyPointId?): ShiftDetails {
        val id = timeslotId
        val status = TimeslotDetails.Status.Available()
        // The payment comes from the timeslot itself. Either an approximate amount or a fixed
        // amount with a per-minute rate is chosen by the same tariff flag as in the contract path.
        val payment = if (isNewTimeslotTariff) {
            TimeslotDetails.Payment.ApproximateAmount(this)
        } else {
            TimeslotDetails.Payment.FixWithPerMinute(this)
        }

        val abandonFee = contractAbandonFee
        val abandonFeeLate = contractLateAbandonFee
        // When the timeslot has no apply time for the abandon fee, the slot start time is used
        // instead.
        val abandonFeeApplyDateTime = contractAbandonFeeApplyDateTime ?: startDateTime
        // Fixed to false on this path, whereas the contract path reads it from the contract.
        val abandonFeeLateWithoutInformation = false
        val startDateTime = startDateTime
        // The start point comes only from the key point id in the argument. A null id, or an id
        // with no matching repository entry, gives null, and there is no fallback. The finish
        // point is always null here.
        val startKeyPoint = geoKeyPointId
            ?.let { id -> timeslotsProviderContract.geoKeyPoints.find { it.id == id.value } }
            ?.let { TimeslotDetails.KeyPoint(it) }
        val finishDateTime = finishDateTime
        val finishKeyPoint = null
        // Unlike the contract path, the buyout amount is passed through nullIfZero before use.
        val maxBuyoutAmount = maxAllowedBuyoutAmount?.nullIfZero()
        val hasSimilarTimeslots = !similarTimeslots.isEmpty()
        val note = customNote
        val mode = mode
        val transportType = Timeslot.TransportType
            .transportTypeOf(this, vehicleProviderContract.vehicles)
        val filterGroup = group
        val description = shortTariffDetails
        val totalInfoDetail = TariffDetailsArgs.fromTimeslot((this))
        // A plain timeslot gets no payment detail rows.
        val ratingRules = emptyList<PaymentDetailRow>()
        val tariffDetailTitle = rulesTitle
        val tariffDetailUrl = rulesUrl
        val enableBookingActionButton = isBookable
        val timeslotTags = tagCodes
        val timeslotTagsResult =
            timeslotsProviderContract.getTagsByCodes(timeslotTags)
        // Booked and cancelled flags come from the timeslot itself. The start key point id is the
        // one from the argument, and the finish key point id and contract id are null.
        val booking = TimeSlotBooking(
            id = timeslotId,
            isNeedOnlyStartedGeoKeypoint = isNeedOnlyStartedGeoKeypoint,
            startDateTime = startDateTime,
            finishDateTime = finishDateTime,
            isBooked = isBooked,
            isCancelled = isCancelled,
            contractAbandonFee = contractAbandonFee,
            contractLateAbandonFee = contractLateAbandonFee,
            mode = mode,
            startKeyPointId = geoKeyPointId,
            finishKeyPointId = null,
            similarTimeSlots = similarTimeslots,
            contractId = null,
        )
        val isConfirmationEnabled = isConfirmationEnabled
        val confirmationPeriodBeforeContractStartHoursStart = confirmationPeriodStartBeforeContractStartHours
        val confirmationPeriodBeforeContractStartHoursEnd = confirmationPeriodEndBeforeContractStartHours
        // For example, a timeslot with confirmation enabled starts in WAITING, while one without
        // it gets NOT_REQUIRED.
        val confirmationState = if (isConfirmationEnabled) {
            ContractConfirmationState.WAITING
        } else {
            ContractConfirmationState.NOT_REQUIRED
        }
        return ShiftDetails(
            timeSlotId = id,
            status = status,
            payment = payment,
            contractAbandonFee = abandonFee,
            contractLateAbandonFee = abandonFeeLate,
            contractAbandonFeeApplyDateTime = abandonFeeApplyDateTime,
            isChargeAbandonFeeAsLate = abandonFeeLateWithoutInformation,
            startDateTime = startDateTime,
            startGeoKeyPoint = startKeyPoint,
            finishDateTime = finishDateTime,
            finishGeoKeyPoint = finishKeyPoint,
            maxBuyoutAmount = maxBuyoutAmount,
            hasSimilarTimeslots = hasSimilarTimeslots,
            note = note,
            mode = mode,
            type = transportType,
            group = filterGroup,
            shortTariffDetails = description,
            fullTariffDetails = totalInfoDetail,
            paymentDetailRows = ratingRules,
            rulesTitle = tariffDetailTitle,
            rulesUrl = tariffDetailUrl,
            isBookable = enableBookingActionButton,
            tags = timeslotTagsResult,
            booking = booking,
            isConfirmationEnabled = isConfirmationEnabled,
            confirmationPeriodStartBeforeContractStartHours = confirmationPeriodBeforeContractStartHoursStart,
            confirmationPeriodEndBeforeContractStartHours = confirmationPeriodBeforeContractStartHoursEnd,
            confirmationState = confirmationState,
        )
    }
}
