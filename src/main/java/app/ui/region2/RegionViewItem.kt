/*
 * Adapter item pairing a region with its selection state. Its view type is a fixed resource id.
 */
package app.ui.region2

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

class RegionViewItem(val region: Region, val selected: Boolean) : AdapterItem() {
    val regionId: Int
        get() = region.id

    override val viewType: Int get() = R.id.region_view_item
}
