/*
 * Binds abandon-reason rows in a RecyclerView. setItems keeps only OrderBatchAbandonReasonViewItem
 * entries from a mixed item list and redraws everything. Each view holder is inflated from
 * order_batch_abandon_reason_vh and given the click callback, and binding hands it the item at
 * that position.
 */
package reasonlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalvedor.OrderBatchAbandonReasonViewHolder
import dalvedor.OrderBatchAbandonReasonViewItem
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/** The reasons to abandon an order batch, one radio row each; a tap reports the reason's id. */
class AbandonReasonsAdapter(
    private val onReasonClicked: (Long) -> Unit
) : RecyclerView.Adapter<OrderBatchAbandonReasonViewHolder>() {

    private var items: List<OrderBatchAbandonReasonViewItem> = emptyList()

    fun setItems(value: List<AdapterItem>) {
        // Other item kinds are dropped, so positions and the count refer to reason items only.
        items = value.filterIsInstance<OrderBatchAbandonReasonViewItem>()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderBatchAbandonReasonViewHolder = OrderBatchAbandonReasonViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.order_batch_abandon_reason_vh, parent, false),
        onReasonClicked
    )

    override fun onBindViewHolder(holder: OrderBatchAbandonReasonViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
