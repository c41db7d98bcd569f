/*
 * List row item carrying one hint string.
 */
package app.selvira

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class ManualAssignHintItem(val hint: String) : AdapterItem() {
    override val layoutId: Int
        get() = R.id.manual_assign_hint
}
