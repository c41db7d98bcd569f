package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.OrderPriceViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.PaymentSectionView
import app.order.diff.OrderPriceViewItem
import ru.mibetec.base.utils.getColor
import vn.mibetec.R

class OrderPriceBindingBlock(
    private val onExpandedChanged: (Boolean) -> Unit
) :
    (ob.a_2<OrderPriceViewItem, OrderPriceViewHolderBinding>) -> Unit {
    override fun invoke(holder: ob.a_2<OrderPriceViewItem, OrderPriceViewHolderBinding>) {
        // Expansion changes are forwarded to onExpandedChanged through the adapter.
        holder.b().container.setExpansionListener(
            ExpandableContainerCallbackAdapter(
                onExpandedChanged
            )
        )

        holder.a {
            holder.b().paymentTitleView.text = holder.d().summaryPaymentTitle
            holder.b().paymentView.text = holder.d().summaryPayment

            // The plus sign and the bonus container are always shown or hidden together. GONE
            // frees their space. Bonus texts are left untouched while hidden.
            if (holder.d().isBonusVisible) {
                holder.b().plusSignView.visibility = View.VISIBLE
                holder.b().bonusContainer.visibility = View.VISIBLE
                holder.b().bonusTitleView.text = holder.d().bonusTitle
                holder.b().bonusView.text = holder.d().bonus
            } else {
                holder.b().plusSignView.visibility = View.GONE
                holder.b().bonusContainer.visibility = View.GONE
            }

            // Cleared before every rebind, so a reused view never keeps lines from an earlier
            // item. An empty list leaves the container empty.
            holder.b().fullPaymentDetailsContainer.removeAllViews()
            // Required: maxOf throws NoSuchElementException on an empty collection.
            if (holder.d().fullPaymentSectionLines.isNotEmpty()) {
                holder.d().fullPaymentSectionLines.map {
                    PaymentSectionView(holder.c()).apply {
                        setAmount(it.amount)
                        setTitle(it.title)
                    }
                }.apply {
                    // Align the amount column of all lines to the widest one
                    val maxAmountWidth = maxOf { it.amountWidth }
                    // Amount widths 40, 72 and 55 all become 72.
                    forEach {
                        it.amountWidth = maxAmountWidth
                        holder.b().fullPaymentDetailsContainer.addView(
                            it,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }

            // INVISIBLE keeps the arrow's space so the row does not shift. Without a full section,
            // the container is collapsed whatever the expanded flag says.
            if (holder.d().isFullPaymentSectionAvailable) {
                holder.b().expandArrow.visibility = View.VISIBLE
                if (holder.d().isFullPaymentSectionExpanded) holder.b().container.expand()
                else holder.b().container.collapse()
            } else {
                holder.b().expandArrow.visibility = View.INVISIBLE
                holder.b().container.collapse()
            }

            if (holder.d().isSomethingChanged) {
                holder.b().root.background =
                    ColorDrawable(getColor(holder.c(), R.color.warning_20))
            } else {
                // Reset explicitly, or a reused view would keep the warning background.
                holder.b().root.background = null
            }
        }
    }
}
