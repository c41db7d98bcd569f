/*
 * Gson form of a contract summary, with every field nullable and named by its JSON key. The
 * secondary constructor builds it from the domain ContractSummary, the reverse of
 * toContractSummary in the mapper.
 */
package contract

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import app.util.datetime.formatIsoDateTime
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.shared.contracts.ContractSummary

class ContractSummaryDto(
    @SerializedName("time_slot_contract_id")
    val timeSlotContractId: Long?,
    @SerializedName("time_slot_id")
    val timeSlotId: Long?,
    @SerializedName("started_datetime")
    val startedDatetime: String?,
    @SerializedName("finished_datetime")
    val finishedDatetime: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("courier_payment_amount")
    val courierPaymentAmount: String?,
    @SerializedName("completed_orders_count")
    val completedOrdersCount: Int?,
    @SerializedName("start_point")
    val startPoint: JsonElement?,
    @SerializedName("finish_point")
    val finishPoint: JsonElement?,
    @SerializedName("confirmation_state")
    val confirmationState: String?
) {
    /**
     * Dates are written as ISO strings and enum names in lower case; the mapper matches the
     * confirmation state back ignoring case. Each point is written to JSON text and parsed again
     * into a JsonElement, and a missing point becomes JsonNull.INSTANCE, which the mapper's
     * toPoint reads back as null.
     */
    constructor(summary: ContractSummary) : this(
        timeSlotContractId = summary.id.value,
        timeSlotId = summary.timeSlotId.value,
        startedDatetime = summary.since.formatIsoDateTime(),
        finishedDatetime = summary.until.formatIsoDateTime(),
        status = summary.status.name.lowercase(),
        courierPaymentAmount = summary.payment.toString(),
        completedOrdersCount = summary.completedOrdersCount,
        startPoint = summary.start?.let { JsonParser().parse(it.toJsonString()) } ?: JsonNull.INSTANCE,
        finishPoint = summary.finish?.let { JsonParser().parse(it.toJsonString()) } ?: JsonNull.INSTANCE,
        confirmationState = summary.confirmationState.name.toLowerUs(),
    )
}
