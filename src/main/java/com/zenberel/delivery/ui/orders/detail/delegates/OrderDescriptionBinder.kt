/*
 * Fills the order description row from the holder's current OldHeaderItem each time the adapter
 * binds it. It sets the title, the deny reason, the merged notes, the buyout and credit holdings
 * visibility and the payment cell. It then resets the history mark and the note background before
 * applying the item's cost diff through bindDiff, so the diff always has the last word on
 * highlighting.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import app.order.diff.OldHeaderItem
import app.ui.binding.OrderDescriptionViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

internal class OrderDescriptionBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<OldHeaderItem, OrderDescriptionViewHolderBinding>
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val binding = holder.binding
        val item = holder.item

        binding.orderNameView.text = String.format(
            holder.context.resources.getString(R.string.order_format),
            item.orderNumber,
            item.orderTitle
        )

        // Deny reason
        if (item.hasDenyReason && item.type == Order.Type.AVAILABLE) {
            binding.denyReason.visibility = View.VISIBLE
            binding.denyReason.setLinkableText(item.denyReason.orEmpty())
            binding.denyReason.setLinkTextColor(getColor(holder.context, R.color.white))
        } else {
            binding.denyReason.visibility = View.GONE
        }

        // Client notes
        val notes = binding.courierNoteContainer
        // This visibility is provisional: the type check below overrides it for every type, hiding
        // the container unless an ACTIVE or COMPLETED order has note text.
        notes.setVisibleOrGone(item.type != Order.Type.AVAILABLE)

        if (item.type == Order.Type.ACTIVE || item.type == Order.Type.COMPLETED) {
            // Example: privateNote "Call ahead" and serviceNote "<b>Gate 4</b>" give "Call ahead",
            // a newline, then a bold "Gate 4"; a single note is used alone with no newline.
            var text: CharSequence = ""
            if (!item.privateNote.isNullOrEmpty()) {
                text = TextUtils.concat(text, item.privateNote)
            }
            if (!item.serviceNote.isNullOrEmpty()) {
                if (text.isNotEmpty()) text = TextUtils.concat(text, "\n")
                text = TextUtils.concat(
                    text,
                    Html.fromHtml(item.serviceNote)
                )
            }

            if (text.isNotEmpty()) {
                notes.visibility = View.VISIBLE
                binding.clientNotes.text = text
                Linkify.addLinks(binding.clientNotes, Linkify.PHONE_NUMBERS)
            } else {
                notes.visibility = View.GONE
            }
        } else {
            notes.visibility = View.GONE
        }

        // Buyout notes
        binding.buyoutAddition.setVisibleOrGone(item.hasBuyoutAddition)

        // Order details
        binding.paymentCell.root.bindOrder(item.order, item.type != Order.Type.AVAILABLE)
        // Reset before bindDiff so a holder reused from a changed order does not keep the history
        // mark.
        binding.paymentCell.root.setHasHistory(false)

        // Credit hodlings
        binding.creditHoldings.setVisibleOrGone(item.creditHoldings != null)
        binding.creditHoldings.text = item.creditHoldings

        // Reset container color
        binding.courierNoteContainer.setBackgroundColor(Color.TRANSPARENT)

        // Apply description diff
        bindDiff(binding, item.orderDescriptionDiff)
    }
}
