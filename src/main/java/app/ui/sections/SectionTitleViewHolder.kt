/*
 * Binds a SectionTitleViewItem by writing its sectionTitle into the section_title TextView inside
 * the row's view.
 */
package app.ui.sections

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

/**
 * ViewHolder that dynamically sets section title
 *
 * @see [SectionTitleViewItem]
 */
class SectionTitleViewHolder(override val containerView: View) :
    BaseViewHolder<SectionTitleViewItem>(containerView) {

    override fun getItemView(): View = containerView

    override fun bind(data: SectionTitleViewItem) {
        // Setting a CharSequence keeps any styling spans the title carries.
        containerView.findViewById<TextView>(ViewIds.section_title).text = data.sectionTitle
    }
}
