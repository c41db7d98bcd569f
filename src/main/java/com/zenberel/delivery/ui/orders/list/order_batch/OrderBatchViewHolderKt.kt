/*
 * Builds a list adapter delegate that draws order batch rows using view binding. It handles any
 * AdapterItem that is an OrderBatchViewItem, inflates the row, and wires the click and long-click
 * callbacks once per holder. Each bind refreshes the checkbox, the text fields and the vehicle
 * icon. It then rebuilds the detail and address child views from the item and picks the
 * backgrounds by history.
 */
package com.zenberel.delivery.ui.orders.list.order_batch

import app.order.address.AddressView
import app.order.address.SkippedAddressIconView
import app.order.address.SubwayAddressView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.getIconRes
import app.ui.binding.OrderBatchViewHolderBinding
import ru.mibetec.base.formatter.templates.DetailItemView
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColor
import templates.iconResId
import vn.mibetec.R

fun orderBatchAdapterDelegate(
    onOrderBatchClicked: (orderBatchId: Long) -> Unit,
    onOrderBatchLongClicked: (orderBatchId: Long) -> Boolean
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<OrderBatchViewItem, AdapterItem, OrderBatchViewHolderBinding>(
    viewBinding = { inflater, parent -> OrderBatchViewHolderBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is OrderBatchViewItem },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
) {
    // The listeners are set once when the holder is created, but they read item at click time, so
    // they report the batch that is currently bound.
    binding.root.setOnClickListener {
        onOrderBatchClicked(item.orderBatchId)
    }
    // The callback's Boolean is returned unchanged and tells the framework whether the long click
    // was consumed.
    binding.root.setOnLongClickListener { onOrderBatchLongClicked(item.orderBatchId) }

    bind {
        // With selection mode off the checkbox is GONE and its checked state is left as it was; it
        // only gets a fresh value when shown again.
        if (item.isSelectionModeEnabled) {
            binding.selectedCheckbox.visibility = View.VISIBLE
            binding.selectedCheckbox.isChecked = item.isSelected
        } else {
            binding.selectedCheckbox.visibility = View.GONE
        }

        binding.earningsView.text = item.payment
        binding.timeView.text = item.timeInterval
        binding.summaryView.text = item.summary

        binding.transportTypeIconView.setImageResource(item.vehicleTag.getIconRes())
        // Clearing first matters because a recycled holder would otherwise add these details after
        // the previous item's ones.
        binding.detailsContainer.removeAllViews()
        item.details.forEach { detail ->
            DetailItemView(context).apply {
                // A detail with no icon falls back to resource id 0.
                icon = detail.icon?.iconResId() ?: 0
                setIconColor(R.color.gray_100)
                setDetails(detail.primaryText, detail.secondaryText, detail.mutedText)
                binding.detailsContainer.addView(
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        binding.addressesContainer.removeAllViews()
        // Each address variant gets its own view; a skipped stop is drawn as an icon only, with no
        // index or name.
        item.addresses.forEach { address ->
            val addressView = when (address) {
                is OrderBatchViewItem.AddressViewItem.Regular -> AddressView(context, index = address.index, name = address.name)
                is OrderBatchViewItem.AddressViewItem.Subway -> SubwayAddressView(context, color = address.color, name = address.name, index = address.index)
                OrderBatchViewItem.AddressViewItem.EmptyAddressViewItem -> SkippedAddressIconView(context)
            }
            binding.addressesContainer.addView(
                addressView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Orders with history are drawn with the highlighted background
        if (item.hasHistory) {
            // Both branches set both backgrounds, so a recycled row never keeps the other state's
            // colours.
            binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
            binding.root.setBackgroundColor(getColor(context, R.color.warning_20))
        } else {
            binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder)
            binding.root.setBackgroundColor(getColor(context, R.color.background_front))
        }
    }
}
