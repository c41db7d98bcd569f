/*
 * Adapter row holding a region, its shown name and a selection flag, compared by all three fields.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.region.local.Region

data class RegionViewItem(
    val name: String,
    val selected: Boolean,
    val region: Region
) : AdapterItem()
