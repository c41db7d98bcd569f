package items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Timeslot details row: a description text.
 */
class DescriptionItem(val text: CharSequence) : AdapterItem()
