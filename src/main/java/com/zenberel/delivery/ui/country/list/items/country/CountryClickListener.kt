/*
 * Passes a click on a country row to the callback, along with the item currently bound to the
 * row's holder.
 */
package com.zenberel.delivery.ui.country.list.items.country

import android.view.View
import app.ui.binding.CountryViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class CountryClickListener(
    private val onCountryClicked: (CountryItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<CountryItem, CountryViewHolderBinding>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The item is read when the click happens, so a recycled holder reports the row it now
        // shows.
        onCountryClicked(holder.item)
    }
}
