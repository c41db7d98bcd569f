/*
 * Turns a ContractSummaryDto back into the domain ContractSummary. Both ids and both datetimes are
 * required and throw if null, while the other fields fall back to defaults. ContractSummaryMapper
 * offers the same call as a static method.
 */
package contract

import com.google.gson.JsonElement
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.model.shared.Point
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import ru.mibetec.model.shared.contracts.ContractStatus
import ru.mibetec.model.shared.contracts.ContractSummary
import ru.mibetec.model.shared.timeslots.TimeSlotId
import java.math.BigDecimal

/**
 * A Kotlin null and a JSON null both mean no point; otherwise the element's JSON text goes to
 * Point.fromJson as a JSONObject.
 */
private fun JsonElement?.toPoint(): Point? = if (this == null || isJsonNull) {
    null
} else {
    Point.fromJson(JSONObject(this.toString()))
}

/**
 * A status that fromName cannot resolve becomes ACTIVE, and a confirmation state matching no enum
 * name, ignoring case, becomes NOT_REQUIRED.
 */
internal fun ContractSummaryDto.toContractSummary(): ContractSummary = ContractSummary(
    id = ContractId(timeSlotContractId!!),
    timeSlotId = TimeSlotId(timeSlotId!!),
    since = DateTime.parse(startedDatetime!!),
    until = DateTime.parse(finishedDatetime!!),
    status = ContractStatus.fromName(status) ?: ContractStatus.ACTIVE,
    payment = courierPaymentAmount?.toBigDecimal() ?: BigDecimal.ZERO,
    completedOrdersCount = completedOrdersCount ?: 0,
    start = startPoint.toPoint(),
    finish = finishPoint.toPoint(),
    confirmationState = confirmationState?.let { value -> ContractConfirmationState.values().find { it.name.equals(value, ignoreCase = true) } }
        ?: ContractConfirmationState.NOT_REQUIRED,
)

/** The mapping as its callers name it. */
object ContractSummaryMapper {
    @JvmStatic
    fun toContractSummary(dto: ContractSummaryDto): ContractSummary = dto.toContractSummary()
}
