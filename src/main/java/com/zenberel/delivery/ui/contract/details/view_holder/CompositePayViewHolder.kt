/*
 * Builds an adapter delegate that shows a CompositePayViewItem as a line chart followed by a list
 * of detail rows. On each bind, the chart gets the item's chartEntries. The entries container is
 * then rebuilt from scratch with one inflated row per detailed entry, and each row shows a colored
 * dot, a title and an amount.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.core2.ViewIds
import app.ui.binding.RouteCompositePayBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import app.earnings.CompositePayViewItem
import vn.mibetec.R

fun compositePayAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CompositePayViewItem, AdapterItem,
            RouteCompositePayBinding>(
        viewBinding = { layoutInflater, viewGroup ->
            RouteCompositePayBinding.inflate(layoutInflater, viewGroup,
                false)
        }
    ) {
        bind {
            binding.lineChartView.entries = item.chartEntries

            // Holders are reused, so the rows from the previous bind must be removed first;
            // without this, rows would pile up with each rebind.
            binding.entriesContainer.removeAllViews()

            val inflater = LayoutInflater.from(context)
            for ((index, entry) in item.detailedEntries.withIndex()) {
                val entryView = inflater.inflate(R.layout.route_composite_pay_entry_view, binding.entriesContainer,
                    false)
                // A filled oval in the entry's color becomes the background of the row's color
                // view.
                val colorDrawable = ShapeDrawable(OvalShape())
                colorDrawable.paint.color = entry.color
                colorDrawable.paint.style = Paint.Style.FILL
                ViewCompat.setBackground(entryView.findViewById<View>(ViewIds.colorView), colorDrawable)

                entryView.findViewById<TextView>(ViewIds.titleView).text = entry.title
                entryView.findViewById<TextView>(ViewIds.amountView).text = entry.amountString

                // The row is inflated with the container as parent and attachToRoot set to false,
                // so it carries the LinearLayout.LayoutParams this cast relies on.
                val params = entryView.layoutParams as LinearLayout.LayoutParams
                // Only rows after the first get a top margin, which makes 8dp gaps between rows:
                // three entries get margins of 0, 8 and 8 dp.
                if (index != 0) params.topMargin = dpToPxInt(8)

                binding.entriesContainer.addView(entryView, params)
            }
        }
    }
}
