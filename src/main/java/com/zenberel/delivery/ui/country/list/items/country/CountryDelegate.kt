/*
 * Builds the list delegate for CountryItem rows. The predicate picks the items it handles and the
 * provider supplies the inflater. The setup block attaches one click listener per holder, and then
 * each bind fills the flag, name and check mark from the item.
 */
package com.zenberel.delivery.ui.country.list.items.country

import android.view.View
import app.ui.binding.CountryViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun countryAdapterDelegate(onCountryClicked: (CountryItem) -> Unit): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<CountryItem, AdapterItem, CountryViewHolderBinding>(
        { inflater, parent -> CountryViewHolderBinding.inflate(inflater, parent, false) },
        CountryItemPredicate,
        CountryInflaterProvider,
        {
            // The listener is set once per holder here rather than inside bind, so rebinding never
            // adds another listener.
            binding.containerLayout.setOnClickListener(
                CountryClickListener(onCountryClicked, this)
            )
            bind {
                binding.flagView.setImageResource(item.imageRes)
                binding.localNameView.setText(item.name)
                // GONE also frees the check mark's space in rows whose visible flag is false.
                binding.checkImageView.visibility = if (item.visible) View.VISIBLE else View.GONE
            }
        }
    )
