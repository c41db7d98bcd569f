/*
 * Shows a list of orders and a bottom panel holding the points of the order the user tapped.
 * Tapping an order calls the presenter's loadOrderPoints, which answers through showAssignedItems.
 * That fills the points list, binds the assign button to the tapped order id and expands the
 * panel. Pressing the button passes that id to presenter.acceptOrder. A background view stays
 * visible while the panel is not collapsed, and tapping it collapses the panel.
 */
package com.zenberel.delivery.ui.contract.selvira

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.valsalia.ManualAssignDividerViewHolder
import app.valsalia.ManualAssignHintViewHolder
import app.valsalia.ManualAssignOrderViewHolder
import app.valsalia.ManualAssignPointViewHolder
import decoration.SpacingDecoration
import kotlinx.android.synthetic.main.manual_assign_fragment.*
import app.ui.adapter.ItemListAdapter
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import vn.mibetec.R

class ManualAssignFragment :
    BasePresenterScreenFragment<ManualAssignView, ManualAssignPresenter>(),
    ManualAssignView {

    /**
     * Each row tap delivers its order id, and presenter is read only when a row is tapped, not
     * when the adapter is built.
     */
    private val ordersAdapter = ManualAssignOrdersAdapter { presenter.loadOrderPoints(it) }
    private val pointsAdapter = ManualAssignPointsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.manual_assign_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selviRaOrdersRecycler.adapter = ordersAdapter
        selviRaPointsRecycler.adapter = pointsAdapter
        selviRaPointsRecycler.addItemDecoration(
            createSpacingDecoration()
        )
        background.setOnClickListener {
            collapseBottomPanel()
        }
        // Keeps the background in step with the panel: it is visible, and so receives taps, in
        // every position except COLLAPSED.
        bottomPanel.onPositionChangedCallback = { position ->
            background.setVisibleOrInvisible(position != BottomPanel.Position.COLLAPSED)
        }
        // Opens with the panel collapsed, without animating.
        bottomPanel.collapse(false)
    }

    /**
     * Finishes the hosting activity; the presenter calls this when an accept result carries no
     * message.
     */
    override fun showLoading() {
        requireActivity().finish()
    }

    override fun showMessage(message: String) {
        showAlert(icon = AlertIcon.Error, message = message)
    }

    /**
     * Any list of items swaps the empty view for the orders list, even if the list is empty.
     */
    override fun showItems(items: List<AdapterItem>) {
        ordersAdapter.setItems(items)
        selviRaOrdersEmptyView.setVisibleOrGone(false)
        selviRaOrdersRecycler.setVisibleOrGone(true)
    }

    override fun showAssignedItems(orderId: Long, items: List<AdapterItem>) {
        pointsAdapter.setItems(items)
        // Replaces any earlier listener, so the button always assigns the order whose points were
        // shown last.
        selectMeToAssignButton.setOnClickListener {
            assignSelectedPointToOrderPressed(orderId)
        }
        bottomPanel.expand(true)
    }

    /**
     * Shows the empty view in place of the orders list; the presenter calls this when the contract
     * has no manual assign orders.
     */
    override fun closeScreen() {
        selviRaOrdersEmptyView.setVisibleOrGone(true)
        selviRaOrdersRecycler.setVisibleOrGone(false)
    }

    private fun assignSelectedPointToOrderPressed(orderId: Long) {
        presenter.acceptOrder(orderId)
    }

    private fun collapseBottomPanel() {
        bottomPanel.collapse(true)
    }

    /**
     * Spacing of 16 dp between point rows, converted to pixels by dpToPx.
     */
    private fun createSpacingDecoration(): RecyclerView.ItemDecoration = SpacingDecoration(dpToPx(16f))

    private class ManualAssignOrdersAdapter(
        private val onOrderPressed: (Long) -> Unit
    ) : ItemListAdapter() {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out AdapterItem>? {
            // Maps each layout id used as a view type to its holder, and only the order holder
            // gets the tap callback; any other view type yields null.
            return when (viewType) {
                R.id.manual_assign_order -> ManualAssignOrderViewHolder(parent, onOrderPressed)
                R.id.manual_assign_divider -> ManualAssignDividerViewHolder(parent)
                R.id.manual_assign_hint -> ManualAssignHintViewHolder(parent)
                else -> null
            }
        }
    }

    /**
     * Knows only the manual_assign_point view type and returns null for any other.
     */
    private class ManualAssignPointsAdapter : ItemListAdapter() {

        override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ManualAssignPointViewHolder? {
            return when (viewType) {
                R.id.manual_assign_point -> ManualAssignPointViewHolder(parent)
                else -> null
            }
        }
    }
}
