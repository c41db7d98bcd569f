package ui.items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The status line of an address, with an optional hint below it.
 */
data class StatusItem(
    val mainText: String?,
    val textColor: Int,
    val hintText: String? = null
) : AdapterItem()
