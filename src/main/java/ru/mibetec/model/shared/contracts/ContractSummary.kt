/*
 * Serializable contract snapshot: time slot, since-until window, status, payment, completed order
 * count, optional start and finish points, and confirmation state.
 */
package ru.mibetec.model.shared.contracts

import contract.ContractId
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.shared.Point
import ru.mibetec.model.shared.timeslots.TimeSlotId

data class ContractSummary(
    val id: ContractId,
    val timeSlotId: TimeSlotId,
    val since: DateTime,
    val until: DateTime,
    val status: ContractStatus,
    val payment: BigDecimal,
    val completedOrdersCount: Int,
    val start: Point?,
    val finish: Point?,
    val confirmationState: ContractConfirmationState
) : Serializable
