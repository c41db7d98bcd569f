/*
 * Adapter row carrying a sign and a text, with a resource id as its view type.
 */
package tariff.details

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class SignTextTariffItem(val sign: CharSequence, val text: CharSequence) : AdapterItem() {
    override val viewType: Int get() = R.id.full_tariff_details_dotted_id
}
