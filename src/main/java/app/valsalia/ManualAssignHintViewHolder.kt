/*
 * Shows a hint row in the manual-assign list by copying the item's hint into the ViewIds.hint
 * TextView. Views are looked up through a per-holder cache.
 */
package app.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ViewIds
import app.selvira.ManualAssignHintItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class ManualAssignHintViewHolder(parent: ViewGroup) :
    BaseViewHolder<ManualAssignHintItem>(parent, R.layout.manual_assign_item_hint) {

    private val views = mutableMapOf<Int, View>()

    override fun bind(data: ManualAssignHintItem) {
        findViewCached<TextView>(ViewIds.hint)!!.text = data.hint
    }

    private fun <T : View> findViewCached(id: Int): T? {
        // The inline getOrPut lets the lambda's return leave the whole function, so a missing view
        // yields null and is not cached. bind's !! then throws.
        return views.getOrPut(id) { itemView.findViewById<T>(id) ?: return null } as T
    }
}
