/*
 * Adapter list item carrying a text requisite plus the hint and current value that
 * textRequisiteAdapterDelegate shows.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.requisite

import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.base.ui.adapter.AdapterItem

class TextRequisiteItem(
    val requisite: TextRequisite,
    val hint: String,
    val value: String,
    isEnabled: Boolean
) : AdapterItem()
