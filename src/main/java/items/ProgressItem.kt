package items

import ru.mibetec.base.ui.adapter.AdapterItem

/** The row that shows a list is still loading. */
object ProgressItem : AdapterItem()
