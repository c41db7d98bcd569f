/*
 * Shows a ClickableTitleItem in a row. The title function is called on every bind, and a tap on
 * the row runs the item's onClick.
 */
package app.viewholder

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import debug.ClickableTitleItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class ActionViewHolder(override val containerView: View) : BaseViewHolder<ClickableTitleItem>(containerView) {

    override fun getItemView(): View = containerView

    override fun bind(data: ClickableTitleItem) {
        containerView.findViewById<TextView>(ViewIds.title).text = data.title.invoke()
        // The listener is replaced on every bind, so a recycled row runs only the latest item's
        // action.
        containerView.setOnClickListener { data.onClick.invoke() }
    }

}
