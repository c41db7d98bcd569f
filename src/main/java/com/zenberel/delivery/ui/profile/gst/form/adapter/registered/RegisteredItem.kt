/*
 * One period's row in the registered switch list; null registered shows unchecked.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.registered

import ru.mibetec.base.ui.adapter.AdapterItem

data class RegisteredItem(
    val year: Int,
    val period: CharSequence,
    val registered: Boolean?
) : AdapterItem()
