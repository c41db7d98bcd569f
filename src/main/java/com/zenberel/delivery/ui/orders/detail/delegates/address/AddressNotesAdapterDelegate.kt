/*
 * Builds the list delegate that draws each AddressNotesItem as a client note row. On every bind it
 * shows the note text and turns phone numbers in it into tappable links.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import androidx.core.text.util.LinkifyCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.OrderAddressNotesBinding
import ui.items.AddressNotesItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.enableLinkMovement

fun addressNotesAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
   return adapterDelegateViewBinding<AddressNotesItem, AdapterItem, OrderAddressNotesBinding>(
      viewBinding = { inflater, parent ->
         OrderAddressNotesBinding.inflate(inflater, parent, false)
      },
      on = { item, _, _ -> item is AddressNotesItem },
      layoutInflater = { parent ->
         LayoutInflater.from(parent.context)
      }
   ) {
      bind {
         binding.apply {
            clientNoteLayout.isActivated = item.activated

            clientNoteView.apply {
               visibility = View.VISIBLE
               text = item.text
               // Link movement lets taps on the link spans added below reach them instead of only
               // the row.
               enableLinkMovement()
               // Linkify scans the text currently set, so this must run after text is assigned on
               // each bind.
               LinkifyCompat.addLinks(this, Linkify.PHONE_NUMBERS)
               tag = item.tag
            }
         }
      }
   }
}
