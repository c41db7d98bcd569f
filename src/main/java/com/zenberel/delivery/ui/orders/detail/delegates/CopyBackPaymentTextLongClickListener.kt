/*
 * Copies the back-payment details text to the clipboard on long click and confirms with a success
 * snackbar on the row; the adapter delegate installs it only on API 23, where the details text is
 * not made selectable.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.content.Context
import android.text.ClipboardManager
import android.view.View
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import vn.mibetec.R

internal class CopyBackPaymentTextLongClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<BackPaymentViewItem, OrderBackPaymentBinding>
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val clipboard: ClipboardManager = holder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = holder.binding.detailsBodyView.text
        SnackbarPlus.makeOnView(
            holder.binding.root,
            SnackbarPlus.Style.SUCCESS,
            holder.context.getString(R.string.copied_to_clipboard)
        ).show()
        // Returning true consumes the long click, so no other long-click handling follows.
        return true
    }
}
