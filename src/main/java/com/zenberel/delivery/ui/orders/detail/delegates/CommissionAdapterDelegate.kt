/*
 * Builds a RecyclerView adapter delegate that shows a CommissionViewItem as an expandable card
 * with a hint, two action buttons and a two-column grid of amounts and comments. The two click
 * listeners are created once per view holder and read whichever item is bound when clicked, so
 * each bind only refreshes views and data. The holder keeps the user's expansion choice in a local
 * variable, and that choice takes priority over the item's default on every later bind. Each bind
 * empties the grid and rebuilds it from the item's rows.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.ui.binding.OrderCommissionItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.openUrl
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

fun commissionAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CommissionViewItem, AdapterItem, OrderCommissionItemBinding>(
        { inflater, parent ->
            OrderCommissionItemBinding.inflate(inflater, parent, false)
        }
    ) {

        // The target is read at click time, so one listener serves every item this holder is bound
        // to; targets other than the two handled here do nothing.
        val addBankCardListener = View.OnClickListener {
            when (item.button!!.target) {
                CommissionViewItem.Target.PROFILE_BANK_CARD_LINKING -> ProfileActivity.startBankCardSettings(context, item.country)
                CommissionViewItem.Target.TOP_UP -> TopUpBalanceActivity.start(context)
                else -> {}
            }
        }

        // Opens the link of the item bound at click time, or does nothing when it has no link.
        val paymentOptionsListener = View.OnClickListener {
            item.payInstructionsLink?.let { context.openUrl(it) }
        }

        // Expansion state chosen by the user for this holder; null until the user toggles it
        var isExpandedByUser: Boolean? = null

        bind {
            // Detaching the listener first means setting the state on the next line is not stored
            // as a user choice.
            binding.container.setExpansionListener(null)
            // If the user collapsed this holder, it binds collapsed even when item.expanded is
            // true; the choice belongs to the holder, so it also carries over to other items bound
            // to it.
            binding.container.setExpanded(isExpandedByUser ?: item.expanded)
            binding.container.setExpansionListener(
                object : ExpandableContainer.ExpansionListener {
                    override fun onExpansionChanged(isExpanded: Boolean) {
                        isExpandedByUser = isExpanded
                    }
                })
            binding.container.setSelected(item.isSomethingChanged)

            binding.header.setCheckState(item.state)

            val inflater = LayoutInflater.from(context)

            // Holders are reused, so without clearing, cells from an earlier bind would pile up in
            // front of the new rows.
            binding.details.removeAllViews()

            // Each row adds two grid cells: the amount and its comment
            for (row in item.rows) {
                inflater.inflate(
                    R.layout.order_information_item_comission_cell,
                    binding.details,
                    false
                ).also {
                    val textView = it as TextView
                    textView.text = row.amount
                    textView.gravity = Gravity.END
                    textView.setTypeface(if (row.isTotalAmount) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                    GridLayout.LayoutParams().also {
                        // A weight of 0 keeps the amount column only as wide as its content, and
                        // its cells are right-aligned against the comment column.
                        it.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 0f)
                        // Both cells of a row with isBoldAmount get the same 8 dp bottom margin,
                        // so the row keeps its alignment and gets a gap below it.
                        it.bottomMargin =
                                if (row.isBoldAmount) context.resources.dpToPxInt(8) else 0
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }.also {
                        textView.layoutParams = it
                    }
                }.also {
                    binding.details.addView(it)
                }

                inflater.inflate(
                    R.layout.order_information_item_comission_cell,
                    binding.details,
                    false
                ).also {
                    val textView = it as TextView
                    textView.text = row.comment
                    textView.gravity = Gravity.START
                    textView.setTypeface(Typeface.DEFAULT)
                    GridLayout.LayoutParams().also {
                        // A weight of 1 lets the comment column take all remaining width, and the
                        // 4 dp start margin separates it from the amount.
                        it.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                        it.bottomMargin =
                                if (row.isBoldAmount) context.resources.dpToPxInt(8) else 0
                        it.setMarginStart(textView.context.resources.dpToPxInt(4))
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }.also {
                        textView.layoutParams = it
                    }
                }.also {
                    binding.details.addView(it)
                }
            }

            binding.hint.setHtmlTextOrHide(item.hint)
            binding.addBankCardButton.setHtmlTextOrHide(item.button?.text)
            // The listener is set again on each bind, but it reads the bound item, so it does not
            // need to change.
            binding.addBankCardButton.setOnClickListener(addBankCardListener)
            // The payment options button is shown only when the item has an instructions link.
            binding.paymentOptionsButton.setVisibleOrGone(item.payInstructionsLink != null)
            binding.paymentOptionsButton.setOnClickListener(paymentOptionsListener)
        }
    }
}
