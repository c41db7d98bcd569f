package com.zenberel.delivery.ui.country.list.items.country

import android.view.View
import app.ui.binding.CountryViewHolderBinding
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The click listener is attached once here and reads the item only when clicked.
 */
fun countryDelegate(onCountryClicked: (CountryItem) -> Unit): c_2<List<AdapterItem>> =
    b_2<CountryItem, AdapterItem, CountryViewHolderBinding>(
        { inflater, parent -> CountryViewHolderBinding.inflate(inflater, parent, false) },
        CountryItemPredicate,
        {
            b().containerLayout.setOnClickListener(
                CountryClickListener(onCountryClicked, this)
            )
            a {
                b().flagView.setImageResource(d().imageRes)
                b().localNameView.setText(d().name)
                // GONE removes the check mark from the layout instead of leaving an empty gap.
                b().checkImageView.visibility = if (d().visible) View.VISIBLE else View.GONE
            }
        },
        CountryInflaterProvider
    )
