/*
 * List row item for a point, with its address and an optional label.
 */
package app.selvira

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class ManualAssignPointItem(
    val address: String,
    val label: String?
) : AdapterItem() {
    override val layoutId: Int
        get() = R.id.manual_assign_point
}
