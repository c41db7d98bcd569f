/*
 * Shows a help extra row's name and passes the bound item's id to the supplied callback when the
 * row is tapped.
 */
package jaltevex

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class HelpExtraViewHolder(
    override val containerView: View,
    private val onExtraClicked: (String) -> Unit
) : BaseViewHolder<HelpExtraViewItem>(containerView) {

    /**
     * Replaced on each bind so a recycled holder reports its current item; the click listener
     * reads it, so bind must run before any tap.
     */
    private lateinit var data: HelpExtraViewItem

    init {
        containerView.setOnClickListener(::onItemClicked)
    }

    override fun bind(data: HelpExtraViewItem) {
        this.data = data

        containerView.findViewById<TextView>(ViewIds.title).text = data.name
    }

    private fun onItemClicked(clickedView: View) {
        onExtraClicked(data.id)
    }
}
