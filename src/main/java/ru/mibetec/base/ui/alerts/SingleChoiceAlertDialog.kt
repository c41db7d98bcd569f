package ru.mibetec.base.ui.alerts

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout

/**
 * A dialog that offers items to choose one of; choosing reports the item's index and closes the dialog.
 */
class SingleChoiceAlertDialog(
    context: Context,
    private val title: String,
    private val items: List<SingleChoiceLayout.SingleChoiceItem>,
    private val selectedIndex: Int,
    private val onItemSelected: (Int) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(title)
        setContentView(SingleChoiceLayout(context, items, selectedIndex) { index ->
            onItemSelected(index)
            dismiss()
        })
    }
}
