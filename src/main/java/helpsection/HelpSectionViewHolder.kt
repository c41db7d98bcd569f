package helpsection

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

/**
 * Shows a section's name, activated while it is open; a tap reports the section's id.
 */
class HelpSectionViewHolder(
    override val containerView: View,
    private val onSectionClicked: (Long) -> Unit
) : BaseViewHolder<HelpSectionViewItem>(containerView) {

    private lateinit var data: HelpSectionViewItem

    init {
        containerView.setOnClickListener { onSectionClicked(data.sectionId) }
    }

    override fun bind(item: HelpSectionViewItem) {
        data = item
        containerView.findViewById<TextView>(ViewIds.title).text = item.section.name
        containerView.isActivated = item.isExpanded
    }
}
