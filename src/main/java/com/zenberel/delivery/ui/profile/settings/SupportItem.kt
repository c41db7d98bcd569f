/*
 * Support row holding the hotline number, drawn by SupportViewHolder.
 */
package com.zenberel.delivery.ui.profile.settings

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class SupportItem(val number: String) : AdapterItem() {
	override val viewType: Int get() = R.id.profile_support
}
