/*
 * Shows an ApiUrlItem's title and domain, and shows the check icon only for the selected entry.
 * Taps pass the bound item to the callback the holder was built with.
 */
package app.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core2.ViewIds
import debug.ApiUrlItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class ApiUrlViewHolder(
    override val containerView: View,
    private val onApiUrlClicked: (ApiUrlItem) -> Unit
) : BaseViewHolder<ApiUrlItem>(containerView) {

    private var selectedData: ApiUrlItem? = null

    init {
        // The listener is set once but reads selectedData when tapped, so it reports whichever
        // item was bound last. A tap before any bind throws on the !!.
        containerView.setOnClickListener { onApiUrlClicked(selectedData!!) }
    }

    override fun getItemView(): View = containerView

    override fun bind(data: ApiUrlItem) {
        selectedData = data
        containerView.findViewById<TextView>(ViewIds.title).text = data.title
        containerView.findViewById<TextView>(ViewIds.domain).text = data.domain
        // GONE rather than INVISIBLE, so the row keeps no space for the icon when it is hidden.
        containerView.findViewById<ImageView>(ViewIds.selectedIcon).visibility = if (data.isSelected) View.VISIBLE else View.GONE
    }

}
