package com.zenberel.delivery.ui.adapters.items.onboarding

import android.view.LayoutInflater
import app.ui.binding.RouteOnboardingItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

fun onboardingAdapterDelegate(onOnboardingItemClicked: () -> Unit): AdapterDelegate<List<AdapterItem>> =
    DslViewBindingListAdapterDelegate<OnboardingItem, AdapterItem, RouteOnboardingItemBinding>(
        { inflater, parent -> RouteOnboardingItemBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is OnboardingItem },
        {
            // b() is the view binding, d() the bound item, a() registers the bind callback
            b().helpButton.setOnClickListener { onOnboardingItemClicked() }
            // Only the title depends on the bound item, so only it is set per bind. The help
            // button listener above needs no item and is set once per view holder.
            a {
                b().titleView.text = d().title
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
