/*
 * Binds a section header row by copying the item's title into the layout's title view each time
 * bind runs.
 */
package viewholders

import android.view.ViewGroup
import android.widget.TextView
import ru.mibetec.base.ui.adapter.BaseViewHolder
import viewitems.SectionHeaderViewItem
import vn.mibetec.R

/** Shows a [SectionHeaderViewItem]'s title. */
class SectionHeaderViewHolder(parent: ViewGroup) :
    BaseViewHolder<SectionHeaderViewItem>(parent, R.layout.section_header_view_holder) {

    override fun bind(item: SectionHeaderViewItem) {
        itemView.findViewById<TextView>(R.id.title).text = item.title
    }
}
