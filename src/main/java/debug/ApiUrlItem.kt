package debug

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * isSelected is mutable and changes in place; isCustomOption is false unless passed.
 */
class ApiUrlItem(
    val title: String,
    val domain: String,
    var isSelected: Boolean = false,
    val isCustomOption: Boolean = false
) : AdapterItem() {

    override val viewType: Int get() = R.id.apiUrlViewItem

}
