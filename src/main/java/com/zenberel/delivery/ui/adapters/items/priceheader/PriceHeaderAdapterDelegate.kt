/*
 * Builds the adapter delegate for an order's price header: it shows the payment summary and an
 * optional bonus, fills a collapsible container with one PaymentSectionView per full payment line,
 * and sets the row background. Listeners are attached once per view holder and report expansion
 * changes and full-details taps to the caller. The bind block rebuilds all content from the
 * current PriceHeaderViewItem each time a row is bound.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.orders.detail.PaymentSectionView
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import app.ui.binding.OrderPriceViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

/**
 * Delegate that displays price header of an order.
 */
fun priceHeaderAdapterDelegate(
    onExpandedChanged: (Boolean) -> Unit,
    onFullDetailsPressed: (TariffDetailsArgs) -> Unit = { },
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<PriceHeaderViewItem, AdapterItem, OrderPriceViewHolderBinding>(
        viewBinding = { inflater, parent -> OrderPriceViewHolderBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is PriceHeaderViewItem },
        block = {
            // binding is the view binding, item the bound item, context the context, bind registers the bind callback
            binding.container.setExpansionListener(object : ExpandableContainer.ExpansionListener {
                // The delegate keeps no expansion state of its own; each bind re-applies expand or
                // collapse from isFullPaymentSectionExpanded, so the caller receives the new state
                // here.
                override fun onExpansionChanged(isExpanded: Boolean) {
                    onExpandedChanged(isExpanded)
                }
            })
            binding.fullDetailsButton.setOnClickListener {
                // The listener reads item at click time, so it uses whichever item is bound when
                // the button is tapped, not the one present when the holder was created.
                val details = item.fullTariffDetails
                if (details != null) {
                    onFullDetailsPressed(details)
                } else {
                    // Throws IllegalStateException when tapped without details; the button is
                    // visible only while hasFullTariffDetails is true.
                    error("should not be accessed with nullified details")
                }
            }

            bind {
                binding.paymentTitleView.setTextOrHide(item.summary.title)
                binding.paymentView.text = item.summary.value
                // A null bonus passes null to both bonus views, and the bonus container's
                // visibility is then set by hasBonus below.
                binding.bonusTitleView.setTextOrHide(item.bonus?.title)
                binding.bonusView.text = item.bonus?.value
                binding.plusSignView.setVisibleOrGone(item.hasBonus)
                binding.bonusContainer.setVisibleOrGone(item.hasBonus)
                binding.fullDetailsButton.setVisibleOrGone(item.hasFullTariffDetails)
                binding.secondaryDescriptionView.setTextOrHide(item.secondaryDescriptionText)

                // Recycled holders keep their old child views, so clearing first stops rows from a
                // previously bound item piling up.
                binding.fullPaymentDetailsContainer.removeAllViews()
                if (item.fullPaymentSectionLines.isNotEmpty()) {
                    item.fullPaymentSectionLines
                        .map { line ->
                            PaymentSectionView(context).also {
                                it.amount = line.amount
                                it.title = line.title
                            }
                        }
                        .also { items ->
                            // align amount columns to the widest one
                            val width = items.maxOf { it.amountWidth }
                            // maxOf throws on an empty list, which the isNotEmpty check prevents;
                            // for amount widths 40, 64 and 52, every view gets 64.
                            items.forEach { view ->
                                view.amountWidth = width
                                binding.fullPaymentDetailsContainer.addView(
                                    view,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        }
                }

                // Expansion is decided by hasFullPaymentSectionLines rather than by the list
                // itself; INVISIBLE keeps the arrow's space, so the layout does not shift.
                if (item.hasFullPaymentSectionLines) {
                    binding.expandArrow.visibility = View.VISIBLE
                    if (item.isFullPaymentSectionExpanded) {
                        binding.container.expand()
                    } else {
                        binding.container.collapse()
                    }
                } else {
                    binding.expandArrow.visibility = View.INVISIBLE
                    binding.container.collapse()
                }
                // The change flag overrides the item's own background colour with the warning_20
                // resource colour.
                binding.root.background = if (item.isSomethingChanged) {
                    ColorDrawable(
                        context.getColorCompat(R.color.warning_20)
                    )
                } else {
                    ColorDrawable(item.background)
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
