package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Timeslot details row: "title: value" with the title in bold.
 */
class TitledLabelItem(val title: CharSequence, val value: CharSequence) : AdapterItem()
