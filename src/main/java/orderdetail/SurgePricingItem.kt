/*
 * Adapter row carrying the surge pricing text; equal texts give equal items.
 */
package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The surge pricing note.
 */
data class SurgePricingItem(val text: CharSequence) : AdapterItem() {
    override val layoutId: Int = R.id.surge_pricing_view_item
}
