package reasonlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalvedor.DalveDorViewHolder
import dalvedor.DalveDorViewItem
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/** The reasons to abandon an order batch, one radio row each; a tap reports the reason's id. */
class AbandonReasonsAdapter(
    private val onReasonClicked: (Long) -> Unit
) : RecyclerView.Adapter<DalveDorViewHolder>() {

    private var items: List<DalveDorViewItem> = emptyList()

    fun setItems(value: List<AdapterItem>) {
        items = value.filterIsInstance<DalveDorViewItem>()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DalveDorViewHolder = DalveDorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.order_batch_abandon_reason_vh, parent, false),
        onReasonClicked
    )

    override fun onBindViewHolder(holder: DalveDorViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
