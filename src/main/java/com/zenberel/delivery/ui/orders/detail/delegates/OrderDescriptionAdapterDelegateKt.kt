/*
 * Builds the adapter delegate for the order description row and applies change highlighting from
 * an OrderCostDiff to its binding. The delegate picks OldHeaderItem entries through
 * OrderDescriptionMatcher and wires the notes long-click and menu click once per created holder.
 * It hands each bind to OrderDescriptionBinder, which ends by calling bindDiff.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import app.order.diff.OldHeaderItem
import app.order.diff.OrderCostDiff
import app.ui.binding.OrderDescriptionViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.ViewDimmer
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColor
import vn.mibetec.R

fun bindDiff(
    binding: OrderDescriptionViewHolderBinding,
    diff: OrderCostDiff
) {
    applyDiff(binding, diff)
}

/**
 * Each branch sets the history flag and the note styling both ways, since recycled rows keep
 * whatever a previous item left on them.
 */
private fun applyDiff(
    binding: OrderDescriptionViewHolderBinding,
    diff: OrderCostDiff
) {
    // Payment is changed
    if (diff.isTotalCostChanged) {
        // Dim widget
        ViewDimmer.applyDimming(binding.paymentCell.root, false)
        binding.paymentCell.root.setHasHistory(true)
    } else {
        binding.paymentCell.root.setHasHistory(false)
    }
    // Courier note is changed
    if (diff.isPrivateNoteChanged) {
        // A changed private note gets blackout text on a yellow background; an unchanged one has
        // both turned back to off and transparent.
        ViewDimmer.applyDimming(binding.courierNoteContainer, false)
        ViewDimmer.setTextBlackout(binding.courierNoteContainer, true)
        binding.courierNoteContainer.setBackgroundColor(
            getColor(binding.root.context, R.color.yellow)
        )
    } else {
        ViewDimmer.setTextBlackout(binding.courierNoteContainer, false)
        binding.courierNoteContainer.setBackgroundColor(Color.TRANSPARENT)
    }
}

fun orderDescriptionViewItemDelegate(): AdapterDelegate<List<AdapterItem>> {
    // The block runs once per created holder, so listeners are attached here while all per-item
    // work lives in OrderDescriptionBinder.
    return adapterDelegateViewBinding<OldHeaderItem, AdapterItem, OrderDescriptionViewHolderBinding>(
        viewBinding = { inflater, parent -> OrderDescriptionViewHolderBinding.inflate(inflater, parent, false) },
        on = OrderDescriptionMatcher,
        block = {
            binding.clientNotes.setOnLongClickListener(
                CursorVisibleLongClickListener(this)
            )
            binding.menuButton.setOnClickListener(MenuOpenClickListener(this))

            bind(OrderDescriptionBinder(this))
        },
        layoutInflater = OrderDescriptionInflaterProvider,
    )
}
