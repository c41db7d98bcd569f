/*
 * Fills the four views of one transaction row from a TransactionViewItem, then sets or clears the
 * row's click listener.
 */
package viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.mibetec.base.ui.adapter.BaseViewHolder
import viewitems.TransactionViewItem
import vn.mibetec.R

/** Shows a [TransactionViewItem]; a tap on a row that belongs to an order reports the order's id. */
class TransactionViewHolder(
    parent: ViewGroup,
    private val onTransactionClicked: (Long) -> Unit
) : BaseViewHolder<TransactionViewItem>(parent, R.layout.transaction_view_holder) {

    override fun bind(item: TransactionViewItem) {
        itemView.findViewById<TextView>(R.id.orderText).apply {
            text = item.orderText
            // An empty orderText hides the view instead of showing it blank.
            isVisible = item.orderText.isNotEmpty()
        }
        itemView.findViewById<TextView>(R.id.description).text = item.description
        itemView.findViewById<TextView>(R.id.amount).apply {
            text = item.amount
            // amountColor is a colour resource id, resolved against the row's context.
            setTextColor(ContextCompat.getColor(context, item.amountColor))
        }
        // A null id passes a null listener, which also clears any listener left by an earlier bind
        // of this holder.
        itemView.setOnClickListener(item.id?.let { id -> View.OnClickListener { onTransactionClicked(id) } })
    }
}
