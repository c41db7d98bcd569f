package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Timeslot details row: an icon and a plain text.
 */
class SingleLabelItem(val iconRes: Int, val text: CharSequence) : AdapterItem()
