/*
 * Builds the list delegate that renders an AbandonViewItem as the abandon-order block. The click
 * listener is attached once per view holder, while bind runs for each item. bind hides the block
 * unless one of the two item flags is set, picks a text color and description from the abandon
 * status, and passes them with the fee to applyAbandonState, which writes the button label and the
 * description.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.order.diff.AbandonViewItem
import app.ui.binding.AbandonOrderItemBinding
import clock.ServerClock
import com.zenberel.delivery.localization.money.MoneyFactory
import com.zenberel.utils.DurationFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.joda.time.Duration
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.order.local.OrderAbandonStatus
import vn.mibetec.R

fun abandonViewItemDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<AbandonViewItem, AdapterItem, AbandonOrderItemBinding>(
        viewBinding = { inflater, parent -> AbandonOrderItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is AbandonViewItem },
        block = {

            binding.abandonButton.setOnClickListener(AbandonClickListener(this))

            bind {
                val abandonFree = item.isAutoFeeFree()
                val abandonPossible = item.isAuto()

                // Hidden rows use GONE, so they take no space but stay in the list.
                if (abandonFree || abandonPossible) {
                    binding.root.visibility = View.VISIBLE
                    val now = ServerClock.now2()
                    val abandonFee = item.abandonState.fee

                    // Any status other than these three makes bind throw a RuntimeException.
                    when (item.abandonState.status) {
                        OrderAbandonStatus.NORMAL -> {
                            // The wait is the whole minutes from server time to nextStatusChange,
                            // truncated: 150 seconds gives 2, and a time already passed gives a
                            // negative count.
                            val abandonPossibleTime = item.abandonState.nextStatusChange
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_dark_gray,
                                context.getString(
                                    R.string.order_abandon_normal,
                                    DurationFormatter.formatDuration(
                                        Duration(now, abandonPossibleTime).standardMinutes))
                            )
                        }
                        OrderAbandonStatus.WARNING -> {
                            // This is the same calculation as NORMAL; only the color and string
                            // differ.
                            val abandonPossibleTime = item.abandonState.nextStatusChange
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_warning,
                                context.getString(
                                   R.string.order_abandon_warning,
                                   DurationFormatter.formatDuration(
                                       Duration(now, abandonPossibleTime).standardMinutes))
                            )
                        }
                        OrderAbandonStatus.CRITICAL -> {
                            // CRITICAL counts from item.minutesBeforeCritical instead of
                            // nextStatusChange. It mentions the time only when a positive fee
                            // exists, and a null or zero fee gets the text without a fee.
                            val text = if (abandonFee != null && abandonFee > 0.0) {
                                context.getString(
                                    R.string.order_abandon_critical_with_fee,
                                    DurationFormatter.formatDuration(item.minutesBeforeCritical)
                                )
                            } else {
                                context.getString(R.string.order_abandon_critical_without_fee)
                            }
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_critical, text
                            )
                        }
                        else -> throw RuntimeException(
                            "Unknown status: ${item.abandonState.status}"
                        )
                    }

                    binding.withdrawRatingChangeComment.setHtmlTextOrHide(item.ratingChangeComment)
                } else {
                    binding.root.visibility = View.GONE
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

/**
 * Sets the button to the abandon label and colors the description, adding a fee suffix only when
 * isFree is false and abandonFee is above zero. For example, isFree false with a fee of 150.0
 * appends " (-", the short money string parsed from "150.0", and ")", while isFree true drops the
 * suffix whatever the fee.
 */
private fun applyAbandonState(
        holder: AdapterDelegateViewBindingViewHolder<AbandonViewItem, AbandonOrderItemBinding>,
        isFree: Boolean,
        abandonFee: Double?,
        @ColorRes mainTextColor: Int,
        description: String
) {
    val context = holder.binding.root.context
    var mainTextString = context.getString(R.string.abandon_order)
    val abandonPaymentString: String? =
        if (!isFree && abandonFee != null && abandonFee > 0.0) {
            " (-%s)".format(MoneyFactory.parseMoney(abandonFee.toString()).getShortFormatString())
        } else {
            null
        }

    abandonPaymentString
        ?.let { mainTextString += it }

    holder.binding.abandonButton.text = mainTextString
    holder.binding.abandonDescriptionTextView
            .setTextColor(ContextCompat.getColor(context, mainTextColor))
    holder.binding.abandonDescriptionTextView.text = description
}
