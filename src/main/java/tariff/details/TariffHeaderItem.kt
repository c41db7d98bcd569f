/*
 * Adapter row carrying only a title, with its own resource id as its view type.
 */
package tariff.details

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class TariffHeaderItem(val title: CharSequence) : AdapterItem() {
    override val viewType: Int get() = R.id.full_tariff_details_header_id
}
