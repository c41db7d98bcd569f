package app.selvira

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * Adapter row drawn as a divider between orders; it carries no data.
 */
class ManualAssignDividerItem : AdapterItem() {
    override val layoutId: Int
        get() = R.id.manual_assign_divider
}
