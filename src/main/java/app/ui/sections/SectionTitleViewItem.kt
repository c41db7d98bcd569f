package app.ui.sections

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * ViewItem that allows dynamically set section title
 *
 * @param[sectionTitle] title of the section
 *
 * @see [SectionTitleViewHolder]
 *
 */
data class SectionTitleViewItem(val sectionTitle: CharSequence) : AdapterItem() {
    /**
     * Uses a resource id as the view type, so it cannot clash with other resource ids.
     */
    override val viewType: Int
        get() = R.id.section_title_vh
}
