/*
 * Forwards a click on a region row to the given callback, passing the item the holder currently
 * shows.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.RegionBinding

internal class RegionClickListener(
    private val onRegionClicked: (RegionViewItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<RegionViewItem, RegionBinding>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The item is read at click time, so a recycled holder reports the row it is bound to now.
        onRegionClicked.invoke(holder.item)
    }
}
