package ui.items

import app.order.diff.ContactsViewItem
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A contact row of an address.
 */
data class ContactItem(
    val contactInfo: ContactsViewItem,
    val isActivated: Boolean,
    val tag: String
) : AdapterItem()
