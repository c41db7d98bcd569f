package com.zenberel.delivery.ui.orders.detail.delegates

import android.content.Context
import android.text.ClipboardManager
import android.view.View
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import ob.a_2
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import vn.mibetec.R

/**
 * Registered on API 23 in place of selectable text, so the details can still be copied.
 */
internal class CopyBackPaymentTextLongClickListener(
    private val holder: a_2<BackPaymentViewItem, OrderBackPaymentBinding>
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val clipboard: ClipboardManager = holder.c().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = holder.b().detailsBodyView.text
        SnackbarPlus.Launcher.makeOn(
            holder.b().root,
            SnackbarPlus.Style.SUCCESS,
            holder.c().getString(R.string.copied_to_clipboard)
        ).show()
        // Returning true consumes the long click, so no other long-click handling follows the
        // copy.
        return true
    }
}
