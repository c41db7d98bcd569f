/*
 * Builds a batch from its DTO and places it in the order list as a BATCH item keyed by its id and
 * located at its first address point. The DTO supplies the start and end dates through its
 * time_interval entry. It also supplies the address points, the short and full details, and the
 * orders. The caller provides the sort order, because the DTO does not carry one.
 */
package ru.mibetec.model.order_batch.local

import com.google.gson.JsonArray
import java.math.BigDecimal
import order.OrderBatchDto
import orderlist.OrderListItem
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.shared.order_list.OrderListItemType

data class OrderBatch(
    val id: Long,
    val status: Status,
    val vehicleTypeId: Int,
    val paymentAmount: BigDecimal,
    override val startDate: DateTime,
    val endDate: DateTime,
    override val nextDate: DateTime?,
    val shortDetails: List<DetailItem>,
    val fullDetails: List<DetailItem>,
    val addressPoints: List<AddressPoint>,
    val orders: List<Order>,
    val abandonFee: BigDecimal?,
    val isAbandonAvailable: Boolean,
    val sortOrder: Int?
) : OrderListItem {
    enum class Status {
        AVAILABLE,
        ACTIVE,
        COMPLETED,
        CANCELED
    }

    override val uniqueId = id
    override val orderListType = OrderListItemType.BATCH
    /**
     * The batch needs at least one address point, because first() throws on an empty list and that
     * makes construction fail.
     */
    override val firstAddressLocation = GeoPoint(addressPoints.first().latitude, addressPoints.first().longitude)

    companion object {
        fun fromDto(dto: OrderBatchDto, sortOrder: Int?): OrderBatch {
            // A null at any link of this chain, or a missing time_interval entry, ends in null,
            // and then !! throws. The value must be a JSON object whose from and to fields are
            // date strings that Joda DateTime can parse.
            val timeInterval = dto.components?.workingDatetimeInterval?.values
                ?.firstOrNull { it.key == "time_interval" }?.value!!
            val startDate = DateTime(timeInterval.asJsonObject.get("from").asString)
            val endDate = DateTime(timeInterval.asJsonObject.get("to").asString)
            val addressPoints = dto.addressPoints!!.map(::AddressPoint)
            // The next date is the time of the currently active address point, if any
            val activeAddressPoint = addressPoints.firstOrNull { it.status == AddressPoint.Status.ACTIVE }
            // The next date is null when no address point is ACTIVE.
            val nextDate = activeAddressPoint?.time
            // The status is matched to an enum name ignoring case, so "active" becomes ACTIVE, and
            // an unknown status throws NoSuchElementException. Each order is turned back into JSON
            // text and parsed by org.json. Abandoning counts as available when the methods contain
            // "auto" or "auto_fee_free", and null methods give false.
            return OrderBatch(
                id = dto.id!!,
                status = Status.values().first { it.name.equals(dto.status, ignoreCase = true) },
                vehicleTypeId = dto.vehicleTypeId!!,
                paymentAmount = BigDecimal(dto.paymentAmount!!),
                startDate = startDate,
                endDate = endDate,
                nextDate = nextDate,
                shortDetails = dto.components.shortBatchDetails!!.map(::DetailItem),
                fullDetails = dto.components.fullBatchDetails!!.map(::DetailItem),
                addressPoints = addressPoints,
                orders = (dto.orders as JsonArray).map { Order.getOrder(JSONObject(it.toString())) },
                abandonFee = dto.abandonFee?.let { s -> BigDecimal(s) },
                isAbandonAvailable = dto.abandonMethods?.let { it.contains("auto") || it.contains("auto_fee_free") }
                    ?: false,
                sortOrder = sortOrder
            )
        }
    }
}
