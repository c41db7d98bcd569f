package debug

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * selected is mutable and changes in place; enabled is false unless passed.
 */
class ApiUrlItem(
    val title: String,
    val domain: String,
    var selected: Boolean = false,
    val enabled: Boolean = false
) : AdapterItem() {

    override fun getViewType(): Int = R.id.apiUrlViewItem

}
