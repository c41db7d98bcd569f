package com.zenberel.delivery.ui.adapters.items.confirmation

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.ContractConfirmationBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Handles only ConfirmationHintItem entries; the type check ignores its other two arguments.
 * Views are inflated unattached, so parent only supplies layout parameters.
 */
fun contractConfirmationAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<ConfirmationHintItem, AdapterItem, ContractConfirmationBinding>(
        // binding factory
        viewBinding = { inflater, parent ->
            ContractConfirmationBinding.inflate(inflater, parent, false)
        },
        // view type check
        on = { item, _, _ ->
            item is ConfirmationHintItem
        },
        // view holder setup: bind the item's message to the view
        block = {
            bind {
                binding.messageView.text = item.message
            }
        },
        // layout inflater for the parent
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )
