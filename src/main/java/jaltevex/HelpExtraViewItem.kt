/*
 * Adapter item for one help extra row, holding the id reported on click and the shown name.
 */
package jaltevex

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class HelpExtraViewItem(
    val id: String,
    val name: String
) : AdapterItem() {
    override val layoutId: Int
        get() = R.id.help_extra_vh
}
