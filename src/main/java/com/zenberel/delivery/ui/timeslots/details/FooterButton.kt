/*
 * Pairs a footer label with the action its click triggers, where the action is a closed set of
 * variants that can be handled exhaustively, each carrying only the contract id, booking or shift
 * data that action needs.
 */
package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import contract.ContractId
import org.joda.time.DateTime
import ru.mibetec.model.shared.timeslots.TimeSlotId

/**
 * @property text Button text
 * @property type Action on button click
 */
data class FooterButton(
    val text: String,
    val type: FooterButtonType,
) {
    sealed class FooterButtonType {
        data class Confirm(val id: ContractId) : FooterButtonType()
        data class Reject(val id: ContractId, val details: ShiftDetails) : FooterButtonType()
        data class Accept(val booking: TimeSlotBooking) : FooterButtonType()
        data class Repeat(
            val id: TimeSlotId,
            val startDateTime: DateTime,
            val mode: TimeslotMode,
            val booking: TimeSlotBooking
        ) : FooterButtonType()

        /**
         * Cancel carries no data, so one shared object serves every use.
         */
        object Cancel : FooterButtonType()
    }
}
