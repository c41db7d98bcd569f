package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Timeslot details row: an icon, a bold title and a secondary subtitle.
 */
class DoubleLabelItem(val iconRes: Int, val title: CharSequence, val subtitle: CharSequence) : AdapterItem()
