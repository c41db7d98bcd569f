package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.order.diff.AbandonViewItem
import app.ui.binding.AbandonOrderItemBinding
import clock.ServerClock
import com.zenberel.delivery.localization.money.asMoney
import com.zenberel.utils.DurationFormatter
import nb.c_2
import ob.a_2
import ob.b_2
import org.joda.time.Duration
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.order.local.OrderAbandonStatus
import vn.mibetec.R

fun abandonViewItemDelegate(): c_2<List<AdapterItem>> =
    b_2<AbandonViewItem, AdapterItem, AbandonOrderItemBinding>(
        { inflater, parent -> AbandonOrderItemBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is AbandonViewItem },
        {

            // Set once per holder; the listener reads the bound item only at click time, so it
            // follows rebinding.
            b().abandonButton.setOnClickListener(AbandonClickListener(this))

            a {
                val abandonFree = d().isAutoFeeFree()
                val abandonPossible = d().isAuto()

                // Shown when abandonment is free or possible; otherwise the whole item is
                // collapsed.
                if (abandonFree || abandonPossible) {
                    b().root.visibility = View.VISIBLE
                    // Both countdowns are measured from this single instant.
                    val now = ServerClock.now2()
                    val abandonFee = d().abandonState.fee

                    // Any status besides the three below throws and crashes binding, so a new
                    // status needs its own branch.
                    when (d().abandonState.status) {
                        OrderAbandonStatus.NORMAL -> {
                            // NORMAL counts down to warningTime, WARNING to criticalTime.
                            val abandonPossibleTime = d().abandonState.warningTime
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_dark_gray,
                                c().getString(
                                    R.string.order_abandon_normal,
                                    DurationFormatter.formatDuration(
                                        Duration(now, abandonPossibleTime).standardMinutes))
                            )
                        }
                        OrderAbandonStatus.WARNING -> {
                            val abandonPossibleTime = d().abandonState.criticalTime
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_warning,
                                c().getString(
                                   R.string.order_abandon_warning,
                                   DurationFormatter.formatDuration(
                                       Duration(now, abandonPossibleTime).standardMinutes))
                            )
                        }
                        OrderAbandonStatus.CRITICAL -> {
                            // A fee of null or 0.0 uses the message without a fee.
                            val text = if (abandonFee != null && abandonFee > 0.0) {
                                c().getString(
                                    R.string.order_abandon_critical_with_fee,
                                    DurationFormatter.formatDuration(d().abandonFeeAmount)
                                )
                            } else {
                                c().getString(R.string.order_abandon_critical_without_fee)
                            }
                            applyAbandonState(
                                this, abandonFree, abandonFee,
                                R.color.text_critical, text
                            )
                        }
                        else -> throw RuntimeException(
                            "Unknown status: ${d().abandonState.status}"
                        )
                    }

                    setHtmlTextOrHide(
                        b().withdrawRatingChangeComment,
                        d().ratingChangeComment
                    )
                } else {
                    b().root.visibility = View.GONE
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )

/**
 * Sets the button label and the coloured description for the current status.
 */
private fun applyAbandonState(
        holder: a_2<AbandonViewItem, AbandonOrderItemBinding>,
        isFree: Boolean,
        abandonFee: Double?,
        @ColorRes mainTextColor: Int,
        description: String
) {
    val context = holder.b().root.context
    var mainTextString = context.getString(R.string.abandon_order)
    // Free abandonment shows no fee even when a positive fee is set.
    val abandonPaymentString: String? =
        if (!isFree && abandonFee != null && abandonFee > 0.0) {
            " (-%s)".format(abandonFee.toString().asMoney().getShortFormatString())
        } else {
            null
        }

    abandonPaymentString
        ?.let { mainTextString += it }

    holder.b().abandonButton.text = mainTextString
    holder.b().abandonDescriptionTextView
            .setTextColor(ContextCompat.getColor(context, mainTextColor))
    holder.b().abandonDescriptionTextView.text = description
}
