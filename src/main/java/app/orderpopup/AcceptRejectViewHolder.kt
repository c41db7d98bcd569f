/*
 * Binds the accept/reject action row of the order popup. The constructor wires the two click
 * callbacks once, and each bind swaps the content for a progress bar while loading, sets the
 * accept button's clip percent and shows or hides the rejection comment. Every view is resolved
 * through findCachedView, whose map keeps each found view for the holder's lifetime, so repeated
 * binds on a recycled holder skip findViewById.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import app.core2.ViewIds
import com.zenberel.delivery.ui.order_popup.view.AcceptOrderButton
import orderdetail.ActionButtonsItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import vn.mibetec.R

class AcceptRejectViewHolder(
    parent: ViewGroup,
    private val onAcceptButtonClicked: () -> Unit,
    private val onRejectButtonClicked: () -> Unit
) : BaseViewHolder<ActionButtonsItem>(parent, R.layout.order_popup_action_buttons_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Listeners are set here rather than in bind, so rebinding never replaces them. The casts
     * assume both ids exist in this layout.
     */
    init {
        (findCachedView(ViewIds.acceptButton) as AcceptOrderButton).setOnClickListener {
            onAcceptButtonClicked.invoke()
        }
        (findCachedView(ViewIds.rejectButton) as AppCompatTextView).setOnClickListener {
            onRejectButtonClicked.invoke()
        }
    }

    override fun bind(data: ActionButtonsItem) {
        (findCachedView(ViewIds.content) as LinearLayout).setVisibleOrInvisible(!data.isLoading)

        (findCachedView(ViewIds.progressView) as ProgressBar).setVisibleOrGone(data.isLoading)

        (findCachedView(ViewIds.acceptButton) as AcceptOrderButton).clipPercent = data.primaryButtonClipPercent

        (findCachedView(ViewIds.rejectActivityComment) as AppCompatTextView).setTextOrHide(data.rejectActivityComment)
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            // A null container or a missing id returns null without storing anything, so a later
            // call looks the id up again.
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}
