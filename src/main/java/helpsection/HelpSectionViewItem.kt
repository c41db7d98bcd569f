package helpsection

import com.zenberel.delivery.model.help.local.HelpSection
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A section of help articles in the help menu, open ([isExpanded]) or closed.
 */
data class HelpSectionViewItem(
    val section: HelpSection,
    val isExpanded: Boolean
) : AdapterItem() {
    val sectionId: Long get() = section.id

    override val viewType: Int
        get() = R.id.help_section_vh
}
