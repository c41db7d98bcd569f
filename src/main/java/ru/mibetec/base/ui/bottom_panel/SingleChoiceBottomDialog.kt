package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Items to choose one of, in a sheet from the bottom of the screen; choosing reports the index and closes it.
 */
class SingleChoiceBottomDialog(
    context: Context,
    private val title: String,
    private val items: List<SingleChoiceLayout.SingleChoiceItem>,
    private val selectedIndex: Int,
    private val onItemSelected: (Int) -> Unit
) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title })
            addView(SingleChoiceLayout(context, items, selectedIndex) { index ->
                onItemSelected(index)
                dismiss()
            })
        })
    }
}
