package ui.items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The address name row; a tap shows the address on the map.
 */
data class AddressContactItem(
    val address: String,
    val contactInfo: String,
    val activated: Boolean,
    val enabled: Boolean,
    val tag: String
) : AdapterItem()
