/*
 * Builds an adapter delegate that shows a ContractViewItem as a clickable route point row in a
 * list of AdapterItem. It inflates RoutePointBinding and takes only ContractViewItem entries. On
 * every bind it rewrites each view's text, visibility, background and alpha from the current item,
 * so a recycled row keeps nothing from the item it showed before. A click passes the item's action
 * to the callback given to the factory.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import app.earnings.ContractViewItem
import app.ui.binding.RoutePointBinding
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.toLowerUs

fun routePointAdapterDelegate(onRoutePointClick: (RouteDetailsAction) -> Unit): AdapterDelegate<List<AdapterItem>> {
    // Arguments: binding factory, view type check, holder initializer, inflater provider
    return adapterDelegateViewBinding<ContractViewItem, AdapterItem, RoutePointBinding>(
        { inflater, parent ->
            RoutePointBinding.inflate(inflater, parent, false)
        },
        { data, _, _ -> data is ContractViewItem },
        block = {
            bind {
                // The listener is set inside bind, so a recycled row sends the action of the item
                // it shows now.
                itemView.setOnClickListener {
                    onRoutePointClick(item.action)
                }

                binding.timeView.text = item.timeString

                // A null or blank date hides payView with GONE, so the row closes the gap instead
                // of showing empty text.
                if (item.dateString.isNullOrBlank()) {
                    binding.payView.visibility = View.GONE
                } else {
                    binding.payView.visibility = View.VISIBLE
                    binding.payView.text = item.dateString
                }

                binding.orderIdView.text = item.orderIdString

                // The position value is used as the paint colour of a filled circle; a null
                // position hides the circle.
                val position = item.position
                if (position == null) {
                    binding.addressColorView.visibility = View.GONE
                } else {
                    binding.addressColorView.visibility = View.VISIBLE
                    // A new drawable is made on each bind, so rows never share one Paint and a
                    // colour change cannot reach another row.
                    val circleBackDrawable = ShapeDrawable(OvalShape())
                    with(circleBackDrawable.paint) {
                        color = position
                        style = Paint.Style.FILL
                    }
                    ViewCompat.setBackground(binding.addressColorView, circleBackDrawable)
                }

                binding.addressView.text = item.addressString

                // Only highlighted rows show the top delimiter; the else branch resets it for
                // recycled rows.
                if (item.isHighlighted) {
                    binding.topDelimiter.visibility = View.VISIBLE
                } else {
                    binding.topDelimiter.visibility = View.GONE
                }

                // Cancelable rows are dimmed to 40% opacity, and other rows go back to full
                // opacity because a recycled row may still hold 0.4.
                if (item.isCancelable) {
                    binding.root.alpha = 0.4f
                } else {
                    binding.root.alpha = 1f
                }

                // Tag built from the execution status and the contract id
                itemView.tag = "${item.executionStatus.name.toLowerUs()}Address${item.contractId}"
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
