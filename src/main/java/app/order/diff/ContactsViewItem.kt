/*
 * Adapter item holding a point's contact data; @JvmField exposes each property as a plain Java
 * field with no getter.
 */
package app.order.diff

import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.adapter.AdapterItem

class ContactsViewItem(
    @JvmField
    val pointId: String?,
    @JvmField
    val oid: String,
    @JvmField
    val main: String,
    @JvmField
    val note: String?,
    @JvmField
    val numbers: List<PhoneNumber>
) : AdapterItem()
