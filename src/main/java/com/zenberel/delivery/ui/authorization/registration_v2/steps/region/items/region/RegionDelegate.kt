/*
 * Builds an adapter delegate that draws RegionViewItem rows through view binding. The block runs
 * once per view holder: it attaches the click listener and hides the progress indicator. The bind
 * lambda then runs on each rebind, setting the name and showing the check icon only for the
 * selected item.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region

import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RegionBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun regionDelegate(onRegionClicked: (RegionViewItem) -> Unit) =
    adapterDelegateViewBinding<RegionViewItem, AdapterItem, RegionBinding>(
        viewBinding = { inflater, parent -> RegionBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is RegionViewItem },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
        block = {
            binding.container.setOnClickListener(
                RegionClickListener(
                    onRegionClicked = onRegionClicked,
                    holder = this@adapterDelegateViewBinding
                )
            )
            binding.progress.visibility = View.GONE

            bind {

                binding.name.text = item.name
                // INVISIBLE, unlike GONE, keeps the icon's space, so row layout does not shift
                // when selection toggles.
                binding.icon.visibility =
                    if (item.selected) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
            }
        }
    )
