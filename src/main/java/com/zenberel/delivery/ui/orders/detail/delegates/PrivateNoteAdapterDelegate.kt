/*
 * Renders the private note row in an order's detail list, along with a yellow highlight when the
 * note is flagged as changed. The delegate claims OrderTypeViewItem entries and builds one text
 * from the item's title and HTML subtitle. It shows the row only for active or completed orders
 * with non-empty text. After visibility is decided, applyHighlight styles the container from the
 * item's privateNoteDiff.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.ViewDimmer
import app.ui.binding.PrivateNoteViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import app.order.diff.OrderTypeViewItem
import app.order.diff.PrivateNoteDiff
import vn.mibetec.R

// Highlights the note block in yellow while the private note is marked as changed.
private fun applyHighlight(binding: PrivateNoteViewHolderBinding, diff: PrivateNoteDiff) {
    // Both branches set the background and text blackout, so a recycled holder never keeps the
    // previous item's highlight.
    if (diff.isPrivateNoteChanged) {
        ViewDimmer.applyDimming(binding.container, false)
        ViewDimmer.setTextBlackout(binding.container, true)
        binding.container.setBackgroundColor(
            binding.container.resources.getColor(R.color.yellow)
        )
    } else {
        // A color of 0 is fully transparent, which clears the yellow set by the other branch.
        ViewDimmer.setTextBlackout(binding.container, false)
        binding.container.setBackgroundColor(0)
    }
}

fun privateNoteViewItemDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<OrderTypeViewItem, AdapterItem, PrivateNoteViewHolderBinding>(
        viewBinding = { inflater, parent -> PrivateNoteViewHolderBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            item is OrderTypeViewItem
        },
        block = {
            binding.clientNotes.setOnLongClickListener {
                // Returning false leaves the long click unconsumed, so the view's default
                // long-press handling still runs after the cursor is shown.
                binding.clientNotes.isCursorVisible = true
                return@setOnLongClickListener false
            }

            bind {
                // Any other order type hides the row, but the highlight below is still applied.
                if (item.orderType != Order.Type.ACTIVE && item.orderType != Order.Type.COMPLETED) {
                    binding.container.visibility = View.GONE
                } else {
                    // Title and subtitle are joined with a newline only when both are present. For
                    // example, title "Gate" and subtitle "<b>code 12</b>" give "Gate\ncode 12",
                    // with the bold span kept.
                    var text: CharSequence = ""

                    if (!TextUtils.isEmpty(item.title)) {
                        text = TextUtils.concat(text, item.title)
                    }

                    if (!TextUtils.isEmpty(item.subtitle)) {
                        if (text.isNotEmpty()) {
                            text = TextUtils.concat(text, "\n")
                        }

                        // The subtitle is parsed as HTML, and concat keeps its spans in the
                        // result.
                        text = TextUtils.concat(text, Html.fromHtml(item.subtitle))
                    }

                    if (text.isNotEmpty()) {
                        binding.container.visibility = View.VISIBLE
                        binding.clientNotes.text = text
                        // Linkify scans the text already set on the view, so it must run after the
                        // assignment above to turn phone numbers into links.
                        Linkify.addLinks(binding.clientNotes, Linkify.PHONE_NUMBERS)
                    } else {
                        binding.container.visibility = View.GONE
                    }
                }

                applyHighlight(binding, item.privateNoteDiff)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
