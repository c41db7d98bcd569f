package com.zenberel.delivery.ui.orders.detail.delegates

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.ViewDimmer
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import app.order.diff.OrderBackpaymentDiff
import nb.c_2
import ob.a_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

/**
 * Builds the row for BackPaymentViewItem entries; other item types are rejected by the check on
 * the next line.
 */
fun backPaymentAdapterDelegate(): c_2<List<AdapterItem>> = b_2(
    { inflater, container -> OrderBackPaymentBinding.inflate(inflater, container, false) },
    { item, _, _ -> item is BackPaymentViewItem },
    { holder: a_2<BackPaymentViewItem, OrderBackPaymentBinding> ->
        holder.b().takePhotoButton.setOnClickListener(
            BackPaymentOrderDetailsClickListener(
                holder
            )
        )
        // Every API level except 23 makes the details selectable, so the two ways of copying never
        // apply together.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            holder.b().detailsBodyView.setTextIsSelectable(true)
        } else {
            // On API 23 the details are copied on long click instead of being selectable.
            holder.b().detailsBodyView.setOnLongClickListener(
                CopyBackPaymentTextLongClickListener(
                    holder
                )
            )
        }
        holder.a {
            holder.b().container.setExpanded(holder.d().isExpanded)
            holder.b().headerView.setCheckState(holder.d().state)
            holder.b().amountView.text = holder.d().transfer

            // A null details value hides the title as well as the body, so no empty heading is
            // shown.
            if (holder.d().details == null) {
                holder.b().detailsTitleView.visibility = View.GONE
                holder.b().detailsBodyView.visibility = View.GONE
            } else {
                holder.b().detailsBodyView.text = holder.d().details
                holder.b().detailsTitleView.visibility = View.VISIBLE
                holder.b().detailsBodyView.visibility = View.VISIBLE
            }

            // Both views are hidden first so that only the branch below decides which one shows; a
            // logged-out user sees neither.
            holder.b().photoNoteView.visibility = View.GONE
            holder.b().takePhotoButton.visibility = View.GONE
            if (AuthorizationManager.instance.isLoggedIn) {
                // A pending upload takes precedence over the completed check, so the note and the
                // button are never visible at once.
                if (holder.d().isPendingAction) {
                    holder.b().photoNoteView.visibility = View.VISIBLE
                    holder.b().photoNoteView.setText(R.string.backpayment_photo_waiting_for_upload)
                } else if (!holder.d().isCompleted) {
                    holder.b().takePhotoButton.visibility = View.VISIBLE
                }
            }
            highlightBackgrounds(holder.b(), holder.d().diff)
        }
    },
    { parent -> LayoutInflater.from(parent.context) },
)

/**
 * Only fields flagged as changed in the diff get dimmed text and the yellow background; unchanged
 * fields are left as they are.
 */
private fun highlightBackgrounds(binding: OrderBackPaymentBinding, diff: OrderBackpaymentDiff) {
    val context = binding.root.context
    @ColorInt val color = context.getColorCompat(R.color.yellow)
    if (diff.isBackpaymentChanged) {
        ViewDimmer.setTextBlackout(binding.amountView, true)
        binding.amountView.setBackgroundColor(color)
    }
    if (diff.isBackPaymentDetailsChanged) {
        ViewDimmer.setTextBlackout(binding.detailsBodyView, true)
        binding.detailsBodyView.setBackgroundColor(color)
    }
}
