/*
 * Builds the adapter delegate for GeneralDetailsItem rows. Each text or flag field is shown or
 * hidden by whether it has a value, and a placeholder appears when none of the counted fields has
 * content. The payment instruction button passes its text, tagged PAYMENT_DETAILS, to the caller's
 * onInstructionPressed callback. Item-independent listeners are set once per view holder, while
 * bind resets visibility, text, click listener and diff highlight on every reuse so nothing
 * carries over from a recycled row.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.text.Html
import app.order.diff.GeneralDetailsItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.GeneralDetailsViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.events.CardCheckInEvents

fun generalDetailsAdapterDelegate(
    onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit,
): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<GeneralDetailsItem, AdapterItem, GeneralDetailsViewHolderBinding>(
        viewBinding = { inflater, parent ->
            GeneralDetailsViewHolderBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is GeneralDetailsItem
        },
        block = {
            val fieldsToHighlight = listOf(
                binding.cargoDescription,
                binding.matterNote,
                binding.note,
                binding.requaresCar,
                binding.requaresLifting,
                binding.cargoWeight,
            )
            binding.matterNote.setOnLongClickListener {
                // Returning false leaves the long click unconsumed, so the view's default
                // long-press handling still runs after the cursor is shown.
                binding.matterNote.setCursorVisible(true)
                false
            }
            binding.note.setOnLongClickListener {
                binding.note.setCursorVisible(true)
                false
            }

            bind {
                // hasContent becomes true once any of the six detail fields is shown. The payment
                // instruction is not counted, so an item with only an instruction still shows the
                // noInfo placeholder.
                var hasContent = false
                // cargoDescription and matterNote are checked with TextUtils.isEmpty, so a
                // whitespace-only value such as " " is still shown. Note and cargoWeight use
                // isNullOrBlank and hide it.
                if (TextUtils.isEmpty(item.cargoDescription)) {
                    binding.cargoDescription.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.cargoDescription.visibility = View.VISIBLE
                    binding.cargoDescription.visibility = View.VISIBLE
                    binding.cargoDescription.text = item.cargoDescription
                    Linkify.addLinks(binding.cargoDescription, Linkify.PHONE_NUMBERS)
                }

                if (TextUtils.isEmpty(item.matterNote)) {
                    binding.matterNote.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.matterNote.visibility = View.VISIBLE
                    // Linkify.ALL adds every link kind Linkify supports to the parsed HTML,
                    // whereas the other text fields link only phone numbers.
                    binding.matterNote.text = Html.fromHtml(item.matterNote, 0)
                    Linkify.addLinks(binding.matterNote, Linkify.ALL)
                }

                // The local copy gives the click lambda a smart-cast non-null String fixed at bind
                // time.
                val paymentInstruction = this.item.paymentInstruction
                if (paymentInstruction.isNullOrBlank()) {
                    binding.paymentInstructionHeader.setVisibleOrGone(false)
                    binding.paymentInstructionButton.setVisibleOrGone(false)
                    // Clearing the listener keeps a recycled row, rebound to an item without an
                    // instruction, from firing the previous item's handler.
                    binding.paymentInstructionButton.setOnClickListener(null)
                } else {
                    binding.paymentInstructionHeader.setVisibleOrGone(true)
                    binding.paymentInstructionButton.setVisibleOrGone(true)
                    binding.paymentInstructionButton.setOnClickListener {
                        onInstructionPressed(CardCheckInEvents.Name.PAYMENT_DETAILS, paymentInstruction)
                    }
                }

                if (item.note.isNullOrBlank()) {
                    binding.note.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.note.visibility = View.VISIBLE
                    binding.note.text = Html.fromHtml(item.note, 0)
                    Linkify.addLinks(binding.note, Linkify.PHONE_NUMBERS)
                }

                if (item.carRequired.not()) {
                    binding.requaresCar.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.requaresCar.visibility = View.VISIBLE
                }

                if (item.liftingRequired.not()) {
                    binding.requaresLifting.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.requaresLifting.visibility = View.VISIBLE
                }

                if (item.cargoWeight.isNullOrBlank()) {
                    binding.cargoWeight.visibility = View.GONE
                } else {
                    hasContent = true
                    binding.cargoWeight.visibility = View.VISIBLE
                    binding.cargoWeight.text = item.cargoWeight
                }

                // For example, an item whose only value is cargoWeight "12" hides noInfo, and an
                // item with every field empty or false shows it.
                binding.noInfo.setVisibleOrGone(hasContent.not())

                // Highlight the fields that changed; without changes all highlights are cleared
                val diff = item.diff
                if (diff != null && diff.isAnyChanged) {
                    with(binding) {
                        // All six views are assigned explicitly, so a highlight left from a
                        // previous item is cleared wherever its flag is false.
                        cargoDescription.isActivated = diff.isMatterChanged
                        matterNote.isActivated = diff.isMatterNoteChanged
                        note.isActivated = diff.isNoteChanged
                        requaresCar.isActivated = diff.isCarRequiredChanged
                        requaresLifting.isActivated = diff.isLiftingRequiredChanged
                        cargoWeight.isActivated = diff.isTotalWeightChanged
                    }
                } else {
                    // fieldsToHighlight holds the same six views, so a null diff or one without
                    // changes turns every highlight off.
                    fieldsToHighlight.forEach { it.isActivated = false }
                }
            }
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}
