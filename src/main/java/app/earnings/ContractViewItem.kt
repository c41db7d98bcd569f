/*
 * Adapter row for one contract: id, execution status, display strings for time, date, order and
 * address, highlight and cancel flags, and a route action.
 */
package app.earnings

import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * highlightColor is a plain constructor parameter, so it is not kept as a property.
 */
class ContractViewItem(
    val contractId: Int,
    val executionStatus: ExecutionStatus,
    highlightColor: Int,
    val timeString: String,
    val dateString: String?,
    val orderIdString: String,
    val position: Int?,
    val addressString: String,
    val isHighlighted: Boolean,
    val isCancelable: Boolean,
    val action: RouteDetailsAction
) : AdapterItem()
