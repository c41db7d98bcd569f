/*
 * Binds a WithdrawalButtonItem to a button in a recycled list row. Each bind sets the item's text,
 * and a tap runs the onWithdrawPressed callback supplied at construction. A single listener is
 * created per holder and reattached on every bind, so rebinding adds no new objects.
 */
package app.ui.holders

import android.view.View
import android.view.ViewGroup
import app.announcement.WithdrawalButtonItem
import app.ui.binding.ButtonBinding
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class WithdrawalButtonViewHolder(
    parent: ViewGroup,
    private val onWithdrawPressed: () -> Unit
) : BaseViewHolder<WithdrawalButtonItem>(parent, R.layout.statistics_withdrawal_button_view_holder) {

    private val binding = ButtonBinding.bind(itemView)
    
    private val clickListener: View.OnClickListener = View.OnClickListener {
        onWithdrawClick()
    }

    override fun bind(data: WithdrawalButtonItem) {
        binding.button.apply {
            text = data.buttonText
            setOnClickListener(clickListener)
        }
    }

    private fun onWithdrawClick() {
        onWithdrawPressed.invoke()
    }

}
