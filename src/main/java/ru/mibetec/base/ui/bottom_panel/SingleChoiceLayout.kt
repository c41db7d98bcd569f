package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import ru.mibetec.base.utils.StringValue

/**
 * Items to choose one of, as radio buttons; the chosen item's index goes to [onItemSelected].
 */
class SingleChoiceLayout(
    context: Context,
    items: List<SingleChoiceItem>,
    selectedIndex: Int = -1,
    onItemSelected: (Int) -> Unit
) : RadioGroup(context) {

    class SingleChoiceItem(val text: StringValue)

    init {
        items.forEachIndexed { index, item ->
            addView(RadioButton(context).apply {
                id = generateViewId()
                text = item.text.create(context.resources)
                isChecked = index == selectedIndex
                setOnClickListener { onItemSelected(index) }
            })
        }
    }
}
