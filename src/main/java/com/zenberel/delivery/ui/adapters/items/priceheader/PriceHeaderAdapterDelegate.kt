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
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColor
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
    DslViewBindingListAdapterDelegate<PriceHeaderViewItem, AdapterItem, OrderPriceViewHolderBinding>(
        { inflater, parent -> OrderPriceViewHolderBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is PriceHeaderViewItem },
        {
            // b() is the view binding, d() the bound item, c() the context, a() registers the bind callback
            b().container.setExpansionListener(object : ExpandableContainer.ExpansionListener {
                // The change is only forwarded. Bind restores expansion from
                // isFullPaymentSectionExpanded, so a change not stored there is lost on the next
                // bind.
                override fun onExpansionChanged(isExpanded: Boolean) {
                    onExpandedChanged(isExpanded)
                }
            })
            // Reads the item bound at click time. The button is gone unless hasFullTariffDetails
            // holds, and a click with null details throws IllegalStateException.
            b().fullDetailsButton.setOnClickListener {
                val details = d().fullTariffDetails
                if (details != null) {
                    onFullDetailsPressed(details)
                } else {
                    error("should not be accessed with nullified details")
                }
            }

            a {
                b().paymentTitleView.setTextOrHide(d().summary.title)
                b().paymentView.text = d().summary.value
                b().bonusTitleView.setTextOrHide(d().bonus?.title)
                b().bonusView.text = d().bonus?.value
                b().plusSignView.setVisibleOrGone(d().hasBonus)
                b().bonusContainer.setVisibleOrGone(d().hasBonus)
                b().fullDetailsButton.setVisibleOrGone(d().hasFullTariffDetails)
                b().secondaryDescriptionView.setTextOrHide(d().secondaryDescriptionText)

                // Recycled views keep the previous item's lines, so clear them before adding new
                // ones.
                b().fullPaymentDetailsContainer.removeAllViews()
                // Guard needed: maxOf throws NoSuchElementException on an empty list.
                if (d().fullPaymentSectionLines.isNotEmpty()) {
                    d().fullPaymentSectionLines
                        .map { line ->
                            PaymentSectionView(c()).also {
                                it.setAmount(line.amount)
                                it.setTitle(line.title)
                            }
                        }
                        .also { items ->
                            // align amount columns to the widest one
                            val width = items.maxOf { it.amountWidth }
                            // E.g. amounts 40px and 64px wide both get 64px, so the columns line
                            // up.
                            items.forEach { view ->
                                view.amountWidth = width
                                b().fullPaymentDetailsContainer.addView(
                                    view,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        }
                }

                // Expansion is reapplied on every bind because a recycled container keeps the
                // previous item's state. INVISIBLE keeps the arrow's space, so the layout does not
                // shift.
                if (d().hasFullPaymentSectionLines) {
                    b().expandArrow.visibility = View.VISIBLE
                    if (d().isFullPaymentSectionExpanded) {
                        b().container.expand()
                    } else {
                        b().container.collapse()
                    }
                } else {
                    b().expandArrow.visibility = View.INVISIBLE
                    b().container.collapse()
                }
                // A changed price overrides the item's own background with the warning colour.
                b().root.background = if (d().isSomethingChanged) {
                    ColorDrawable(
                        getColor(c(), R.color.warning_20)
                    )
                } else {
                    ColorDrawable(d().background)
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
