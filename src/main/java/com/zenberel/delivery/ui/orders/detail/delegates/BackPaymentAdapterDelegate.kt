/*
 * Renders a back-payment row in the order details list: the delegate claims only
 * BackPaymentViewItem entries, inflates OrderBackPaymentBinding and, once per view holder,
 * attaches the take-photo click listener and either text selection or a long-click copy listener
 * for the details. Every bind then pushes the current item into the views: expanded state, check
 * state, amount, optional details, the photo note or button, and finally diff-driven highlighting
 * through highlightBackgrounds. The listeners hold the view holder rather than an item, so they
 * act on whichever item is bound when the event fires.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.ViewDimmer
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import app.order.diff.OrderBackpaymentDiff
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

/**
 * The block runs once per created view holder, while the lambda passed to bind runs on every bind
 * and rebind, so per-item state belongs only inside bind.
 */
fun backPaymentAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<BackPaymentViewItem, AdapterItem, OrderBackPaymentBinding>(
    viewBinding = { inflater, container -> OrderBackPaymentBinding.inflate(inflater, container, false) },
    on = { item, _, _ -> item is BackPaymentViewItem },
    block = {
        val holder = this
        holder.binding.takePhotoButton.setOnClickListener(
            BackPaymentOrderDetailsClickListener(
                holder
            )
        )
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            holder.binding.detailsBodyView.setTextIsSelectable(true)
        } else {
            // On API 23 the details are copied on long click instead of being selectable.
            holder.binding.detailsBodyView.setOnLongClickListener(
                CopyBackPaymentTextLongClickListener(
                    holder
                )
            )
        }
        holder.bind {
            holder.binding.container.setExpanded(holder.item.expanded)
            holder.binding.headerView.setCheckState(holder.item.state)
            holder.binding.amountView.text = holder.item.transfer

            // Both branches set visibility explicitly because holders are recycled; a row without
            // details must hide a title and body left visible by a previous item.
            if (holder.item.details == null) {
                holder.binding.detailsTitleView.visibility = View.GONE
                holder.binding.detailsBodyView.visibility = View.GONE
            } else {
                holder.binding.detailsBodyView.text = holder.item.details
                holder.binding.detailsTitleView.visibility = View.VISIBLE
                holder.binding.detailsBodyView.visibility = View.VISIBLE
            }

            // Both photo controls start hidden so a recycled row never keeps stale state, and at
            // most one is then shown: a logged-out user sees neither, a pending action shows the
            // note even when the item is not completed, and only a logged-in, not pending, not
            // completed item shows the button.
            holder.binding.photoNoteView.visibility = View.GONE
            holder.binding.takePhotoButton.visibility = View.GONE
            if (AuthorizationManager.getInstance().isLoggedIn) {
                if (holder.item.isHasPendingAction) {
                    holder.binding.photoNoteView.visibility = View.VISIBLE
                    holder.binding.photoNoteView.setText(R.string.backpayment_photo_waiting_for_upload)
                } else if (!holder.item.completed) {
                    holder.binding.takePhotoButton.visibility = View.VISIBLE
                }
            }
            highlightBackgrounds(holder.binding, holder.item.diff)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },)

/**
 * Only fields flagged as changed in the diff get dimmed text and the yellow background; unchanged
 * fields get normal text and a transparent background.
 */
private fun highlightBackgrounds(binding: OrderBackPaymentBinding, diff: OrderBackpaymentDiff) {
    val context = binding.root.context
    @ColorInt val color = context.getColorCompat(R.color.yellow)
    if (diff.isBackpaymentChanged) {
        ViewDimmer.setTextBlackout(binding.amountView, true)
        binding.amountView.setBackgroundColor(color)
    } else {
        ViewDimmer.setTextBlackout(binding.amountView, false)
        binding.amountView.setBackgroundColor(Color.TRANSPARENT)
    }
    if (diff.isBackPaymentDetailsChanged) {
        ViewDimmer.setTextBlackout(binding.detailsBodyView, true)
        binding.detailsBodyView.setBackgroundColor(color)
    } else {
        ViewDimmer.setTextBlackout(binding.detailsBodyView, false)
        binding.detailsBodyView.setBackgroundColor(Color.TRANSPARENT)
    }
}
