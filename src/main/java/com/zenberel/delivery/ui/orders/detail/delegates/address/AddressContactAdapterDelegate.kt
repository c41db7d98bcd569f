/*
 * Builds the list delegate that draws each AddressContactItem of a mixed AdapterItem list as an
 * address row. Tapping the row opens the item's address on the map in the hosting order screen. A
 * long press opens a dialog with one "copy" row, which puts the row's contact text on the
 * clipboard. The listeners are set once per view holder and read the current item when they fire,
 * while bind pushes item state onto the same root view on every rebind.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.BaseOrderActivity
import app.ui.binding.AddressItemBinding
import ui.items.AddressContactItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

fun addressContactAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
   return adapterDelegateViewBinding<AddressContactItem, AdapterItem, AddressItemBinding>(
      viewBinding = { inflater, parent ->
         AddressItemBinding.inflate(inflater, parent, false)
      },
      on = { item, _, _ -> item is AddressContactItem },
      layoutInflater = { parent ->
         LayoutInflater.from(parent.context)
      }
   ) {
      binding.apply {
         root.setOnClickListener {
            (context as BaseOrderActivity).showAddressOnMap(item.address)
         }

         // Long press shows a dialog offering to copy the contact info
         root.setOnLongClickListener {
            val builder = AlertDialogBuilder()
            builder.setTitleRes(R.string.select_action)

            // The copy row is built in code as a 48 dp tall, vertically centered text row with 8
            // dp side padding, and is passed to the dialog as its content.
            val copyTextView = TextView(context)
            copyTextView.setText(R.string.copy)
            copyTextView.minHeight = dpToPxInt(48)
            copyTextView.textSize = 16.0f
            copyTextView.setPadding(dpToPxInt(8), 0, dpToPxInt(8), 0)
            copyTextView.gravity = Gravity.CENTER_VERTICAL
            copyTextView.setTextColor(context.getColorCompat(R.color.text_dark_gray))
            copyTextView.setBackgroundResource(R.drawable.list_selector)

            val dialog = DAlertDialog(context, builder.build(), copyTextView)
            dialog.show()

            // The listener can be set after show because it only needs the dialog reference, which
            // exists once the dialog is built.
            copyTextView.setOnClickListener {
               val clipboard =
                  context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
               // Copies the text the view holds, which bind last set from item.contactInfo.
               clipboard.text = root.getContactInfo()
               dialog.dismiss()
            }

            // Returning true consumes the long press, so the normal click does not also open the
            // map.
            true
         }
      }
      bind {
         binding.root.apply {
            setContactInfo(item.contactInfo)
            isActivated = item.activated
            isEnabled = item.enabled
            tag = item.tag
         }
      }
   }
}
