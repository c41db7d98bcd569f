package ui.items

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The notes of an address: note, details, photo hints and weight in one text.
 */
data class AddressNotesItem(
    val text: CharSequence,
    val activated: Boolean,
    val tag: String
) : AdapterItem()
