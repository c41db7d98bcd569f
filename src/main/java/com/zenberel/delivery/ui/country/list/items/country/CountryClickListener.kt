package com.zenberel.delivery.ui.country.list.items.country

import android.view.View
import app.ui.binding.CountryViewHolderBinding
import ob.a_2

internal class CountryClickListener(
    private val onCountryClicked: (CountryItem) -> Unit,
    private val holder: a_2<CountryItem, CountryViewHolderBinding>
) : View.OnClickListener {

    /**
     * The item is read from the holder at click time, not captured earlier.
     */
    override fun onClick(v: View) {
        onCountryClicked(holder.d())
    }
}
