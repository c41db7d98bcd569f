/*
 * Shows a numbered route point with its address and label in the manual-assign list, using a
 * per-holder view cache.
 */
package app.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ViewIds
import app.selvira.ManualAssignPointItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide
import vn.mibetec.R

class ManualAssignPointViewHolder(parent: ViewGroup) :
    BaseViewHolder<ManualAssignPointItem>(parent, R.layout.manual_assign_item_point) {

    private val views = mutableMapOf<Int, View>()

    override fun bind(data: ManualAssignPointItem) {
        // Numbering is 1-based by adapter position: position 0 shows "1" and position 2 shows "3".
        // The value is taken at bind time, so a position of -1 would show "0".
        findViewCached<TextView>(ViewIds.pointNumber)!!.text = (adapterPosition + 1).toString()
        findViewCached<TextView>(ViewIds.address)!!.text = data.address
        findViewCached<TextView>(ViewIds.id)!!.setHtmlTextOrHide(data.label)
    }

    private fun <T : View> findViewCached(id: Int): T? {
        return views.getOrPut(id) { itemView.findViewById<T>(id) ?: return null } as T
    }
}
