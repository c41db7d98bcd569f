package ui.items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * An address detail row: an icon and its text. Activated rows show a change.
 */
data class AddressInfoItem(
    val iconRes: Int,
    val text: CharSequence,
    val isActivated: Boolean,
    val tag: String
) : AdapterItem()
