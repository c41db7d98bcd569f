/*
 * Shows a pull-to-refresh list of available orders, or of batches only, and passes list clicks,
 * toggles, pulls and lifecycle events to AvailableOrdersPresenter. The presenter answers through
 * the AvailableOrdersListView methods, which here render items or an empty state, show error
 * dialogs and labels, or open other screens and settings. onResume starts presenter observation
 * and onPause stops it, so updates arrive only while the screen is in the foreground. The mode
 * stored in the arguments selects the analytics screen and the order page. showLoading holds a
 * screen wake lock and hideEmptyState releases it.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.NoInternetDialog
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import kotlinx.android.synthetic.main.available_orders_list_fragment.*
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.screens.OrderListAvailableScreen
import ru.mibetec.model.analytics.screens.OrderListBatchesScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.local.RefreshId
import vn.mibetec.R

class AvailableOrdersListFragment :
    BasePresenterScreenFragment<AvailableOrdersListView, AvailableOrdersPresenter>(), AvailableOrdersListView,
    OrderPageHolder {

    /**
     * Read on first access from the arguments set by newInstance; requireArguments throws if the
     * fragment was created without an arguments bundle.
     */
    val mode: OrderListItemsMode by lazy { requireArguments().getSerializable("mode") as OrderListItemsMode }

    /**
     * The lambdas read presenter only when an item is clicked or toggled, so the presenter need
     * not exist when the adapter is built.
     */
    private val adapter = OrdersAdapter(
        { presenter.onOrderClicked(it) },
        { presenter.toggleOrder(it) },
        { presenter.onBatchUpdated(it) },
        { presenter.toggleBatch(it) }
    )

    /**
     * Permission state captured when the fragment is constructed; onStart and onResume compare it
     * with the current state.
     */
    private var locationEnabled = LocationPermissionHelper.hasCoarseLocation()

    /**
     * Only valid once the view is inflated, because it resolves the synthetic
     * pullToRefreshRecyclerView view.
     */
    private val recyclerView: RecyclerView
        get() = pullToRefreshRecyclerView.refreshableView

    /**
     * Lazy so requireContext is called only on first use, once the fragment is attached.
     */
    private val screenWakeLock by lazy {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        val wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "availableOrders:screen")
        // Without reference counting a single release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false)
        return@lazy wakeLock
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.available_orders_list_fragment, container, false)
    }    
    
    override fun onPause() {
        super.onPause()
        // Paired with startObserving in onResume, so the two calls always alternate.
        presenter.stopObserving()
    }

    override fun onResume() {
        super.onResume()
        // Location access may have been granted while the screen was in the background
        if (LocationPermissionHelper.hasCoarseLocation() && !locationEnabled) {
            locationEnabled = true
            presenter.refresh()
        }
        presenter.startObserving()
    }

    override fun onStart() {
        super.onStart()
        // Only a loss of access is recorded here, so onResume still refreshes the presenter for a
        // grant made while the screen was in the background.
        locationEnabled = locationEnabled && LocationPermissionHelper.hasCoarseLocation()
        // Resets any refresh indicator that was left spinning when the screen was last stopped.
        pullToRefreshRecyclerView.onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter
        // Scroll state restored after recreation is applied only once the adapter has items, so it
        // is not lost before the first data arrives.
        recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        recyclerView.addItemDecoration(adapter.createItemDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A pull is reported to the presenter, which later ends it through hideProgress, showTitle
        // or showInfoMessage.
        pullToRefreshRecyclerView.setOnRefreshListener { presenter.onPullToRefresh() }
    }

    override fun showRefreshIndicator() {
        // Opens the notification settings screen.
        NotificationSettingsActivity.start(requireContext())
    }

    override fun hideRefreshIndicator() {
        // Asks for location permission through the helper when it is needed.
        LocationPermissionHelper.requestIfNeeded(requireActivity())
    }

    override fun showItems(items: List<AdapterItem>) {
        messageContainer.visibility = View.GONE
        adapter.updateItems(items)
        // Pulling is turned back on here because showEmptyState may have disabled it.
        pullToRefreshRecyclerView.setPullToRefreshEnabled(true)
    }

    override fun showRetryButton() {
        // Opens the system location settings.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun showErrorMessage(errorMessage: String) {
        DAlertDialog(
            requireContext(),
            AlertDialogBuilder().apply {
                setTitleRes(R.string.error)
                setMessage(errorMessage)
            }.build()
        ).show()
    }

    override fun clearItems() {
        // Shows the order filter selection in the child fragment manager.
        OrderFiltersSelectionFragment.newInstance(childFragmentManager, true)
    }

    override fun hideProgress() {
        // Shows the no-internet dialog only when the device is offline, then ends the pull
        // indicator.
        NoInternetDialog.showIfOffline(requireActivity())
        pullToRefreshRecyclerView.onRefreshComplete()
    }

    override fun showEmptyState(emptyState: AvailableOrdersEmptyState) {
        messageContainer.visibility = View.VISIBLE
        adapter.updateItems(listOf())
        // Whether the user can pull to refresh from the empty state is decided by the empty state
        // itself.
        pullToRefreshRecyclerView.setPullToRefreshEnabled(emptyState.isPullToRefreshEnabled)

        messageHeaderView.setTextOrHide(emptyState.title)
        messageView.setTextOrHide(emptyState.message)
        messageIcon.setVisibleOrGone(emptyState.isNotWorkingIconVisible)
        loadingIndicator.setVisibleOrGone(emptyState.isLoadingIndicatorVisible)

        // A missing button hides it; otherwise the click passes the button's type back to the
        // presenter.
        emptyState.button.let { button ->
            if (button == null) {
                messageButton.visibility = View.GONE
            } else {
                messageButton.visibility = View.VISIBLE
                messageButton.text = button.title
                messageButton.setOnClickListener { presenter.onButtonClicked(button.type) }
            }
        }
    }

    override fun showTitle(errorMessage: String) {
        // Ends the pull indicator before showing the error dialog.
        pullToRefreshRecyclerView.onRefreshComplete()
        DAlertDialog(
            requireContext(), AlertDialogBuilder().apply {
                setTitleRes(R.string.error)
                setMessage(errorMessage)
            }.build()
        ).show()
    }

    override fun showInfoMessage(completeMessage: String) {
        // The label is set first, so it is shown when the refresh is completed with the label
        // flag.
        pullToRefreshRecyclerView.setRefreshCompleteLabel(completeMessage)
        pullToRefreshRecyclerView.onRefreshComplete(true)
    }

    override fun showSubtitle(url: String) {
        WebViewActivity.start(
            requireContext(),
            url,
            getString(R.string.instruction),
            getString(R.string.error_unknown)
        )
    }

    override fun showSnackbar(lastUpdateDate: String) {
        // Sets the last-updated text for the pull-down direction only.
        pullToRefreshRecyclerView.setLastUpdatedLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    /**
     * Opens the batch details screen for the given batch and refresh id.
     */
    override fun updateOrderStatus(orderBatchId: Long, refreshId: RefreshId) {
        OrderBatchDetailsActivity.start(requireContext(), orderBatchId, refreshId)
    }

    override fun showRefreshResult(orderId: String, refreshId: RefreshId) {
        // The intent is built by OrderDetailsActivity and started from the fragment's context.
        val intent = OrderDetailsActivity.createListIntentWithRefresh(requireContext(), orderId, refreshId)
        requireContext().startActivity(intent)
    }

    override fun showLoading() {
        // Keeps the screen on for at most 30 minutes
        if (!screenWakeLock.isHeld) screenWakeLock.acquire(30 * 60 * 1000L)
    }

    override fun hideEmptyState() {
        // Checked so a release is made only while the lock is held.
        if (screenWakeLock.isHeld) screenWakeLock.release()
    }

    override val screen: Screen
        get() = when (mode) {
            OrderListItemsMode.MIXED -> OrderListAvailableScreen.INSTANCE
            OrderListItemsMode.ONLY_BATCHES -> OrderListBatchesScreen.INSTANCE
        }

    override fun getOrderPage(): OrderPage {
        return when (mode) {
            OrderListItemsMode.MIXED -> OrderPage.AVAILABLE_ORDERS
            OrderListItemsMode.ONLY_BATCHES -> OrderPage.AVAILABLE_BATCHES
        }
    }

    companion object Factory {

        /**
         * The mode goes into the arguments bundle under "mode", where the lazy mode property reads
         * it back, so the fragment should be created through this method.
         */
        fun newInstance(mode: OrderListItemsMode): AvailableOrdersListFragment {
            val fragment = AvailableOrdersListFragment()
            val args = Bundle()
            args.putSerializable("mode", mode)
            fragment.arguments = args
            return fragment
        }
    }
}
