/*
 * Binds one abandon-reason row. A click on the row and a check change on its radio button both
 * report the same reason id to the callback.
 */
package dalvedor

import android.view.View

import kotlinx.android.synthetic.main.order_batch_abandon_reason_vh.*

import ru.mibetec.base.ui.adapter.BaseViewHolder

class OrderBatchAbandonReasonViewHolder(
    override val containerView: View,
    private val onReasonClicked: (Long) -> Unit
): BaseViewHolder<OrderBatchAbandonReasonViewItem>(containerView) {
    override fun bind(data: OrderBatchAbandonReasonViewItem) {
        containerView.setOnClickListener {
            onReasonClicked(data.id)
        }

        order_batch_reason_rb.text = data.name

        // Replace the old listener so restoring the checked state doesn't report a click
        order_batch_reason_rb.setOnCheckedChangeListener { _, _ -> }
        order_batch_reason_rb.isChecked = data.isSelected
        // Attached only after isChecked is restored, so a user toggle sends data.id but the bind
        // itself does not.
        order_batch_reason_rb.setOnCheckedChangeListener { _, _ ->
            onReasonClicked(data.id)
        }
    }
}
