/*
 * Builds and shows a modal list for picking one address. A vertical RecyclerView is placed inside
 * a dialog with a title and a cancel button. Each AddressSelectionItem is wrapped as a view item,
 * and tapping a row reports that item's data and then dismisses the dialog. The shown dialog is
 * returned to the caller.
 */
package com.zenberel.delivery.ui.orders.address_selection

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.orders.address_selection.items.address.AddressSelectionViewItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R

object AddressSelectionDialog {

    fun <T> show(
        context: Context,
        title: String,
        addresses: List<AddressSelectionItem<T>>,
        onAddressSelected: (T) -> Unit
    ): DAlertDialog {
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        val alertMessage = AlertDialogBuilder(context)
            .apply {
                setTitle(title)
                // The cancel button is given no listener of its own.
                setPositiveButtonRes(R.string.cancel, null)
            }
            .build()

        // The dialog is created before the adapter so that the click lambda below can capture it
        // and dismiss it.
        val dialog = DAlertDialog(context, alertMessage, recyclerView)

        val adapter = AddressSelectionAdapter<T> { addressSelectionData ->
            onAddressSelected(addressSelectionData)
            // Dismissal runs only after the callback returns. With an empty address list, no rows
            // appear and only the cancel button remains.
            dialog.dismiss()
        }

        val items = addresses.map { addressSelectionData ->
            AddressSelectionViewItem(
                index = addressSelectionData.index,
                title = addressSelectionData.title,
                data = addressSelectionData
            )
        }
        adapter.setItems(items)

        recyclerView.adapter = adapter

        dialog.show()

        return dialog
    }
}
