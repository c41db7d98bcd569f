/*
 * Builds a RecyclerView adapter delegate that renders OnboardingItem entries through a view
 * binding. It shows the item's title and calls the supplied callback when the help button is
 * tapped.
 */
package com.zenberel.delivery.ui.adapters.items.onboarding

import android.view.LayoutInflater
import app.ui.binding.RouteOnboardingItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun onboardingAdapterDelegate(onOnboardingItemClicked: () -> Unit): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<OnboardingItem, AdapterItem, RouteOnboardingItemBinding>(
        viewBinding = { inflater, parent -> RouteOnboardingItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is OnboardingItem },
        block = {
            // binding is the view binding, item the bound item, bind registers the bind callback
            binding.helpButton.setOnClickListener { onOnboardingItemClicked() }
            bind {
                // Only the title changes on each bind; the click listener above is attached once
                // per created view holder and does not depend on the bound item.
                binding.titleView.text = item.title
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
