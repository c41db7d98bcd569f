/*
 * Inflates the manual-assign divider layout as a list row. bind changes nothing, so every divider
 * row looks the same whatever item it receives.
 */
package app.valsalia

import android.view.View
import android.view.ViewGroup
import app.selvira.ManualAssignDividerItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class ManualAssignDividerViewHolder(parent: ViewGroup) :
    BaseViewHolder<ManualAssignDividerItem>(parent, R.layout.manual_assign_item_divider) {

    private val views = mutableMapOf<Int, View>()

    override fun bind(data: ManualAssignDividerItem) {
        // A divider has nothing to bind.
    }
}
