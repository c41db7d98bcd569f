/*
 * Pairs a detail icon with its text as one adapter row using the buyout item layout id.
 */
package orderdetail

import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class IconifiedItem(
    val icon: DetailIcon,
    val text: CharSequence,
) : AdapterItem() {
    override val layoutId: Int = R.id.buyout_view_item
}
