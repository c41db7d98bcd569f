/*
 * Adapter item for a clickable title whose text comes from a function, so the text is produced
 * each time that function is invoked.
 */
package debug

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class ClickableTitleItem(
    val title: () -> String,
    val onClick: () -> Unit
) : AdapterItem() {

    override val viewType: Int get() = R.id.simpleTestUtilViewItem

}
