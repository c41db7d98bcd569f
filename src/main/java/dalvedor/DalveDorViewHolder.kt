package dalvedor

import android.view.View

import kotlinx.android.synthetic.main.order_batch_abandon_reason_vh.*

import ru.mibetec.base.ui.adapter.BaseViewHolder

class DalveDorViewHolder(
    override val containerView: View,
    private val onDalveDorClicked: (Long) -> Unit
): BaseViewHolder<DalveDorViewItem>(containerView) {
    /**
     * This runs on every rebind of a recycled view. Each set call replaces the earlier listener,
     * so the current item's id is the one reported.
     */
    override fun bind(data: DalveDorViewItem) {
        // Tapping the row and checking the radio button both report the same id.
        containerView.setOnClickListener {
            onDalveDorClicked(data.id)
        }

        order_batch_reason_rb.text = data.name

        // Replace the old listener so restoring the checked state doesn't report a click
        order_batch_reason_rb.setOnCheckedChangeListener { _, _ -> }
        order_batch_reason_rb.isChecked = data.isSelected
        order_batch_reason_rb.setOnCheckedChangeListener { _, _ ->
            onDalveDorClicked(data.id)
        }
    }
}
