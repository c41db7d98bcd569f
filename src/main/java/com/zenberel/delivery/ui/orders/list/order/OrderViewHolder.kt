/*
 * Builds the list row for an order: orderDelegateAdapter inflates OrderViewHolderBinding for
 * OrderViewItem entries and, on each bind, copies the item's fields into the views. Click and
 * long-click pass the bound orderId to the caller's callbacks. Holding and buyout amounts go
 * through buildAmountSpan, address rows are rebuilt as child views, and the backgrounds follow the
 * history and contract flags.
 */
package com.zenberel.delivery.ui.orders.list.order

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.order.address.AddressView
import app.order.address.SkippedAddressIconView
import app.order.address.SubwayAddressView
import app.ui.binding.OrderViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.getIconRes
import ru.mibetec.base.ui.adapter.AdapterItem
import android.text.style.TypefaceSpan
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

/**
 * Fills every {amount} placeholder with the amount text, then colours and bolds the first place
 * that text appears in the result. Example: template "Hold {amount} on pickup" with amount "500 ₽"
 * gives "Hold 500 ₽ on pickup" with both spans over indices 5 to 10.
 */
private fun buildAmountSpan(context: Context, money: OrderViewItem.LabeledMoney): CharSequence {
    val amount = money.amount
    val template = money.template

    val resultText = template.replace("{amount}", amount)
    val spannableResult = SpannableStringBuilder(resultText)

    // If the template has no placeholder and does not otherwise contain the amount, the filled
    // text comes back without spans. An empty amount always matches, giving zero-length spans at
    // index 0.
    if (resultText.contains(amount)) {
        val amountStartInResult = resultText.indexOf(amount)
        val amountEndInResult = amountStartInResult + amount.length
        // The !! throws a NullPointerException if ResourcesCompat cannot load the font.
        val font = ResourcesCompat.getFont(context, R.font.ping_bold)!!
        val fontColor = context.getColorCompat(R.color.text_primary)

        spannableResult.setSpan(
            ForegroundColorSpan(fontColor),
            amountStartInResult,
            amountEndInResult,
            0
        )
        spannableResult.setSpan(
            TypefaceSpan(font),
            amountStartInResult,
            amountEndInResult,
            0
        )
    }
    return spannableResult
}

/**
 * The listeners are set once per created holder, outside bind, and read item when the click
 * happens, so they report whichever order is bound at that moment. The long-click Boolean tells
 * Android whether the event was consumed.
 */
fun orderDelegateAdapter(
    onOrderClicked: (orderId: String) -> Unit,
    onOrderLongClicked: (orderId: String) -> Boolean,
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<OrderViewItem, AdapterItem, OrderViewHolderBinding>(
        viewBinding = { inflater, parent ->
            OrderViewHolderBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ -> item is OrderViewItem },
        block = {
            binding.root.setOnClickListener { onOrderClicked(item.orderId) }
            binding.root.setOnLongClickListener { onOrderLongClicked(item.orderId) }

            bind {
                // Holders are reused, so both branches set the checkbox visibility; the checked
                // state is only updated while selection mode is on.
                if (item.isSelectionModeEnabled) {
                    binding.selectedCheckbox.visibility = View.VISIBLE
                    binding.selectedCheckbox.isChecked = item.isSelected
                } else {
                    binding.selectedCheckbox.visibility = View.GONE
                }

                binding.earningsView.text = item.payment

                // The zeros leave the left, top and bottom drawables empty, so only the right side
                // shows the payment-method icon.
                binding.earningsView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, item.paymentMethod.getIconRes(), 0
                )

                binding.summaryView.text = item.summary

                binding.orderIdView.text = item.orderIdLabel

                binding.transportTypeIconView.setImageResource(item.vehicleTag.getIconRes())

                binding.timeView.text = item.timeInterval

                binding.timeView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, item.orderAbandonStatus.getIconRes(), 0
                )

                // buildAmountSpan runs only for non-null rules; a null rule goes straight to
                // setTextOrHide.
                binding.holdingView.setTextOrHide(
                    item.holdingRules?.let {
                        buildAmountSpan(context, it)
                    }
                )
                binding.buyoutView.setTextOrHide(
                    item.buyoutRules?.let {
                        buildAmountSpan(context, it)
                    }
                )
                binding.motoboxView.setTextOrHide(item.motoboxRules)

                // A null, empty or whitespace-only reason hides the view; any other reason is
                // shown as linkable text.
                if (item.denyReason.isNullOrBlank()) {
                    binding.denyReasonView.visibility = View.GONE
                } else {
                    binding.denyReasonView.visibility = View.VISIBLE
                    binding.denyReasonView.setLinkableText(item.denyReason!!)
                }

                binding.noteView.setHtmlTextOrHide(item.note)

                binding.houseToHouseView.setHtmlTextOrHide(item.houseToHouseMeetingsText)
                // Rows are rebuilt on every bind; without clearing, a recycled holder would keep
                // the previous order's rows above the new ones.
                binding.addressesContainer.removeAllViews()

                // One child view per row, in list order; the when has no else, so it covers every
                // row kind.
                item.addresses.forEach { addressRow ->
                    val view: View = when (addressRow) {
                        is OrderViewItem.AddressRow.Regular -> {
                            AddressView(
                                context = context,
                                color = addressRow.subwayColor,
                                index = addressRow.index,
                                name = addressRow.address,
                                address = addressRow.distance,
                            )
                        }

                        is OrderViewItem.AddressRow.Subway -> SubwayAddressView(
                            context = context,
                            color = addressRow.color,
                            index = addressRow.index,
                            name = addressRow.text,
                            address = addressRow.address,
                            metroDistance = addressRow.distance,
                        )

                        // Collapsed is matched by identity and carries no data, so only an icon
                        // is drawn.
                        OrderViewItem.AddressRow.Collapsed -> SkippedAddressIconView(context)
                    }
                    // Each row fills the container width and takes only the height it needs.
                    binding.addressesContainer.addView(
                        view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }

                binding.dimView.setVisibleOrGone(item.isDimmed)

                // History outranks the contract flag: with both set, the card is highlighted on
                // warning_20; a contract order without history is highlighted on background_back;
                // any other order gets the plain card on background_front.
                if (item.hasHistory) {
                    binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
                    binding.root.setBackgroundColor(context.getColorCompat(R.color.warning_20))
                } else {
                    if (item.isContractOrder) {
                        binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
                        binding.root.setBackgroundColor(context.getColorCompat(R.color.background_back))
                    } else {
                        binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder)
                        binding.root.setBackgroundColor(context.getColorCompat(R.color.background_front))
                    }
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )
