/*
 * The click listener is attached once and reads whichever item was bound last, so a recycled
 * holder reports the article it shows now.
 */
package helpinstruction

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt

/**
 * Shows an article's name, indented under its section; a tap reports the article's id.
 */
class HelpInstructionViewHolder(
    override val containerView: View,
    private val onInstructionClicked: (Long) -> Unit
) : BaseViewHolder<HelpInstructionViewItem>(containerView) {

    /**
     * Assigned in bind; a tap before the first bind throws.
     */
    private lateinit var data: HelpInstructionViewItem

    init {
        containerView.setOnClickListener { onInstructionClicked(data.instructionId) }
    }

    override fun bind(item: HelpInstructionViewItem) {
        data = item
        val title = containerView.findViewById<TextView>(ViewIds.title)
        title.text = item.instruction.name
        // Only the left padding changes; a non-nested item resets it to 0, so a recycled holder
        // drops an earlier indent.
        title.setPadding(if (item.isNested) containerView.dpToPxInt(16) else 0, title.paddingTop, title.paddingRight, title.paddingBottom)
    }
}
