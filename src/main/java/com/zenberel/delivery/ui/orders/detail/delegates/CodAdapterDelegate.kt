/*
 * Builds the list delegate that draws a PaymentViewItem as a payment card through OrderCodBinding.
 * The two button listeners are attached once, when the view holder is created, and they read that
 * holder only when clicked. The bind block rewrites every view from the current item each time a
 * row is bound or recycled. Row visibility follows the item's flags, and the payment-instruction
 * button forwards to onInstructionPressed only when the item carries details.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import app.ui.binding.OrderCodBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.order.diff.PaymentViewItem
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.events.CardCheckInEvents
import vn.mibetec.R

fun codAdapterDelegate(
    country: Country,
    onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<PaymentViewItem, AdapterItem, OrderCodBinding>(
        { inflater, parent -> OrderCodBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is PaymentViewItem }
    ) {
        // These are set outside bind, so one listener serves every item the holder later shows;
        // the country is fixed for the whole delegate.
        binding.saveCredentialsButton.setOnClickListener(ProfileOpenClickListener(this, country))
        binding.takePhotoButton.setOnClickListener(OrderDetailsOpenClickListener(this))
        bind {
            binding.container.setExpanded(item.highlighted)
            binding.headerView.setCheckState(item.state)
            binding.detailsView.text = item.description
            // TextUtils.isEmpty is true for a null comment and for one of zero length. In either
            // case the help text is used and the save-credentials button is shown.
            val isCommentEmpty = TextUtils.isEmpty(item.comment)
            // Without a comment the help text is shown instead
            val defaultBankRequisitions = if (isCommentEmpty) {
                context.getString(R.string.order_details_cod_instruction_3_help)
            } else {
                item.comment
            }
            // The format string takes two arguments: the login field, then either the comment or
            // the help text.
            binding.instructionThreeRow.setMainText(context.getString(
                R.string.order_details_cod_instruction_3,
                item.codSberbankLogin,
                defaultBankRequisitions
            ))
            val instruction = item.details
            if (instruction == null) {
                // The listener is cleared explicitly because a recycled row would otherwise keep
                // the previous item's instruction.
                binding.paymentInstructionButton.setOnClickListener(null)
            } else {
                binding.paymentInstructionButton.setOnClickListener(
                    PaymentInstructionClickListener(
                        onInstructionPressed,
                        instruction
                    )
                )
            }
            // Each visibility is set on every bind in both directions, so a recycled row never
            // keeps the previous item's state.
            binding.instructionsView.setVisibleOrGone(item.required)
            binding.noteView.setVisibleOrGone(item.finished)
            binding.saveCredentialsButton.setVisibleOrGone(isCommentEmpty)
            binding.takePhotoButton.setVisibleOrGone(item.enabled)
            // Header and button share the instruction check, so a header is never shown without a
            // working button.
            binding.paymentInstructionHeaderView.setVisibleOrGone(instruction != null)
            binding.paymentInstructionButton.setVisibleOrGone(instruction != null)
        }
    }
