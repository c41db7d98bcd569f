/*
 * Adapter row model for one abandon reason, built from an AbandonOrderBatchReason plus a selection
 * flag, with the row layout id as its view type.
 */
package dalvedor

import ru.mibetec.base.ui.adapter.AdapterItem

import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason

import vn.mibetec.R

data class OrderBatchAbandonReasonViewItem(
    val id: Long,
    val name: String,
    val isSelected: Boolean
): AdapterItem() {
    constructor(reason: AbandonOrderBatchReason, selected: Boolean) : this(
        reason.id,
        reason.name,
        selected
    )

    override fun viewType(): Int = R.id.order_batch_abandon_reason_vh
}
