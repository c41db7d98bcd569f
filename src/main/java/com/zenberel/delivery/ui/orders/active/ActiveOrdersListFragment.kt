/*
 * Shows the courier's active orders in a pull-to-refresh list and implements the view callbacks
 * that ActiveOrdersPresenter calls. The presenter observes orders only while the fragment is
 * resumed. A pull gesture asks it to refresh. It answers through showItems or setSubtitle for
 * content, and through showError or showDialog, which also end the pull indicator. showLoading and
 * hideLoading keep the screen on with a wake lock instead of drawing a spinner. Taps on items go
 * to the presenter, and navigation comes back through showTitle and showTimer.
 */
package com.zenberel.delivery.ui.orders.active

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.utils.NoInternetDialog
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.OrderListActiveScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class ActiveOrdersListFragment : BasePresenterScreenFragment<ActiveOrderView, ActiveOrdersPresenter>(),
    ActiveOrderView, OrderPageHolder {

    /**
     * Created with the fragment, so it outlives view recreation. The click lambdas read presenter
     * only when a tap happens, so the presenter need not exist at construction.
     */
    private val adapter = OrdersAdapter(
        onOrderClicked = { presenter.showOrderDetails(it) },
        onOrderBatchClicked = { presenter.selectOrder(it) }
    )

    override val screen: Screen
        get() = OrderListActiveScreen.INSTANCE

    /**
     * Lazy, so requireContext runs on first use after attach. Because the lock is not reference
     * counted, one release drops it no matter how many acquires came first.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrders:screen")
            .apply {
                setReferenceCounted(false)
            }
    }

    override fun showItems(items: List<AdapterItem>) {
        // Hides the message that setSubtitle shows, so the empty text and the list are not visible
        // together.
        requireView().findViewById<TextView>(R.id.empty_list_action).visibility = View.GONE
        adapter.updateItems(items)
    }

    override fun showTitle(orderId: String) {
        val intent = OrderDetailsActivity.createListIntent(requireContext(), orderId)
        requireContext().startActivity(intent)
    }

    override fun hideEmptyState() {
        // Shows the offline dialog only when there is no connection, then stops any running pull
        // indicator.
        NoInternetDialog.showIfOffline(requireActivity())
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).onRefreshComplete()
    }


    override fun showError(errorMessage: String) {
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).onRefreshComplete()
        val alertMessage = AlertDialogBuilder().apply {
            setTitleRes(R.string.error)
            setMessage(errorMessage)
        }.build()
        DAlertDialog(requireContext(), alertMessage).show()
    }

    override fun showDialog(completeMessage: String) {
        // The label is set before completing, so the finishing indicator shows this message.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).setRefreshCompleteLabel(completeMessage)
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).onRefreshComplete(true)
    }

    override fun showLoading() {
        // The timeout frees the lock after 30 × 60 × 1000 = 1,800,000 ms even if hideLoading never
        // comes. The isHeld check keeps a repeated call from restarting that timer.
        if (!screenWakeLock.isHeld) screenWakeLock.acquire(30 * 60 * 1000L /*30 minutes*/)
    }

    override fun hideLoading() {
        if (screenWakeLock.isHeld) screenWakeLock.release()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.active_orders_list_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startObservingOrders in onResume, so orders are observed only while the
        // fragment is in the foreground.
        presenter.stopObservingOrders()
    }

    override fun onResume() {
        super.onResume()
        presenter.startObservingOrders()
    }

    override fun onStart() {
        super.onStart()
        // Clears a pull indicator that may still be showing from before the fragment was stopped.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Scroll-position restoration waits until the adapter has items, so after recreation it
        // waits for the first non-empty list.
        recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        recyclerView.addItemDecoration(adapter.createItemDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Each pull-down calls the presenter's refresh. The result returns through one of the view
        // callbacks.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).setOnRefreshListener { refreshOrders(this) }
    }

    private fun refreshOrders(activeOrdersFragment: ActiveOrdersListFragment) {
        activeOrdersFragment.presenter.refreshAvailableOrders()
    }

    override fun showToast(lastUpdateDate: String) {
        // The label applies only to the pull-down mode of the wrapper.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).setLastUpdatedLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    override fun showTimer(activeOrderId: Long) {
        OrderBatchDetailsActivity.start(requireContext(), activeOrderId, null)
    }

    /**
     * Looked up on every access, so it works only between onCreateView and view destruction. It is
     * the inner list of the pull-to-refresh wrapper.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView).refreshableView

    override fun getOrderPage(): OrderPage = OrderPage.ACTIVE

    /**
     * Shows the empty message and clears the adapter, so no stale orders remain under it.
     */
    override fun setSubtitle(emptyMessage: CharSequence) {
        requireView().findViewById<TextView>(R.id.empty_list_action)
            .apply {
                visibility = View.VISIBLE
                setText(emptyMessage)
            }
        adapter.updateItems(emptyList())
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs no bundle state.
         */
        fun newInstance(): ActiveOrdersListFragment = ActiveOrdersListFragment()
    }
}
