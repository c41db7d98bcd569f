package com.zenberel.delivery.model.timeslots

import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * Parameters needed to build a cancellation confirmation message for a timeslot.
 *
 * @property startDateTime timeslot start date/time.
 * @property applyDateTime apply date/time.
 * @property contractAbandonFee abandon fee from the contract.
 * @property contractLateAbandonFee late abandon fee from the contract.
 * @property chargeAbandonFeeAsLate whether the abandon fee is charged as the late one.
 */
data class CancellationConfirmationMessageSpec(
    val startDateTime: DateTime,
    val applyDateTime: DateTime,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val chargeAbandonFeeAsLate: Boolean
)
