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

    /** [icon]: a drawable shown before the text, or 0 for none. */
    class SingleChoiceItem(val text: StringValue, val icon: Int = 0)

    init {
        items.forEachIndexed { index, item ->
            addView(RadioButton(context).apply {
                id = generateViewId()
                text = item.text.create(context.resources)
                isChecked = index == selectedIndex
                setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                setOnClickListener { onItemSelected(index) }
            })
        }
    }
}
