/*
 * A settings section row with its resolved display text, drawn by SectionViewHolder.
 */
package com.zenberel.delivery.ui.profile.settings

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class SectionItem(val section: ProfileSettingsSection, val value: String?) : AdapterItem() {
	override val viewType: Int get() = R.id.profile_section
}
