/*
 * Binds an order price row: the summary payment text, an optional bonus block, a rebuilt list of
 * payment detail lines, the expandable container's state, and a warning background when the item
 * marks a change. invoke runs once per created holder and registers the expansion listener, which
 * passes each expand or collapse to onExpandedChanged. The lambda given to holder.bind runs on
 * every bind. Visibility, expansion and background are set in both branches of each check, so a
 * recycled holder keeps none of these from an earlier item.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.OrderPriceViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.orders.detail.PaymentSectionView
import app.order.diff.OrderPriceViewItem
import ru.mibetec.base.utils.getColor
import vn.mibetec.R

class OrderPriceBindingBlock(
    private val onExpandedChanged: (Boolean) -> Unit
) :
    (AdapterDelegateViewBindingViewHolder<OrderPriceViewItem, OrderPriceViewHolderBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<OrderPriceViewItem, OrderPriceViewHolderBinding>) {
        holder.binding.container.setExpansionListener(
            ExpandableContainerCallbackAdapter(
                onExpandedChanged
            )
        )

        holder.bind {
            holder.binding.paymentTitleView.text = holder.item.summaryPaymentTitle
            holder.binding.paymentView.text = holder.item.summaryPayment

            if (holder.item.isBonusVisible) {
                holder.binding.plusSignView.visibility = View.VISIBLE
                holder.binding.bonusContainer.visibility = View.VISIBLE
                holder.binding.bonusTitleView.text = holder.item.bonusTitle
                holder.binding.bonusView.text = holder.item.bonus
            } else {
                holder.binding.plusSignView.visibility = View.GONE
                holder.binding.bonusContainer.visibility = View.GONE
            }

            // Holders are recycled, so the old lines are removed before new ones are added; an
            // empty list leaves the container empty.
            holder.binding.fullPaymentDetailsContainer.removeAllViews()
            if (holder.item.fullPaymentSectionLines.isNotEmpty()) {
                // maxOf below throws on an empty collection, and the isNotEmpty check prevents
                // that. Example: lines with measured amount widths 40, 72 and 55 all end up at 72.
                holder.item.fullPaymentSectionLines.map {
                    PaymentSectionView(holder.context).apply {
                        amount = it.amount
                        title = it.title
                    }
                }.apply {
                    // Align the amount column of all lines to the widest one
                    val maxAmountWidth = maxOf { it.amountWidth }
                    forEach {
                        it.amountWidth = maxAmountWidth
                        holder.binding.fullPaymentDetailsContainer.addView(
                            it,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }

            // Expansion follows the item, not the holder's previous state. An unavailable section
            // hides the arrow but keeps its space (INVISIBLE), and it is always collapsed, even
            // when the item says expanded.
            if (holder.item.isFullPaymentSectionAvailable) {
                holder.binding.expandArrow.visibility = View.VISIBLE
                if (holder.item.isFullPaymentSectionExpanded) holder.binding.container.expand()
                else holder.binding.container.collapse()
            } else {
                holder.binding.expandArrow.visibility = View.INVISIBLE
                holder.binding.container.collapse()
            }

            if (holder.item.isSomethingChanged) {
                holder.binding.root.background =
                    ColorDrawable(getColor(holder.context, R.color.warning_20))
            } else {
                holder.binding.root.background = null
            }
        }
    }
}
