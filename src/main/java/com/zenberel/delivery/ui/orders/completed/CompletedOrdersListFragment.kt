/*
 * Completed orders tab built around a pull-to-refresh list. The adapter and the scroll listener
 * forward clicks, pulls and end-of-list events to the presenter. The presenter calls back through
 * the CompletedOrdersView methods to fill or empty the list, end the refresh, show errors or open
 * detail screens. Pausing calls onEmptyRefresh, and resuming tracks a screen view.
 */
package com.zenberel.delivery.ui.orders.completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity
import com.zenberel.utils.NoInternetDialog
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import io.intercom.android.sdk.views.EndlessRecyclerScrollListener
import io.intercom.android.sdk.views.EndlessScrollListener
import kotlinx.android.synthetic.main.completed_orders_list_fragment.*
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.model.analytics.screens.OrderListCompletedScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class CompletedOrdersListFragment : BasePresenterScreenFragment<CompletedOrdersView, CompletedOrdersPresenter>(),
	CompletedOrdersView, OrderPageHolder {
	/**
	 * The adapter is created along with the fragment. Its lambdas read presenter only when they
	 * are invoked.
	 */
	private val adapter = OrdersAdapter(
		onOrderClicked = { presenter.openOrder(it) },
		onLoadNextPageClicked = { presenter.loadNextPage() },
		onContractDetailsClicked = { presenter.showContractDetails(it.value) }
	)

	/**
	 * The inner view is cast again on each access and uses the synthetic view, so use this only
	 * while the view exists.
	 */
	private val recyclerView: RecyclerView
		get() = pullToRefreshRecyclerView.refreshableView as RecyclerView

	override fun getOrderPage(): OrderPage = OrderPage.COMPLETED

	override val screen: Screen
		get() = OrderListCompletedScreen.INSTANCE

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	) : View = inflater.inflate(R.layout.completed_orders_list_fragment, container, false)

	override fun onPause() {
		super.onPause()
		presenter.onEmptyRefresh()
	}

	override fun onResume() {
		super.onResume()
		presenter.trackScreenView()
	}

	override fun onStart() {
		super.onStart()

		// Ends any refresh state still showing when the fragment starts again.
		pullToRefreshRecyclerView.onRefreshComplete()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		recyclerView.adapter = adapter
		// PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items, so
		// a list that loads after recreation keeps its place.
		recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

		val layoutManager = LinearLayoutManager(context)
		recyclerView.layoutManager = layoutManager
		pullToRefreshRecyclerView.apply {
			setOnRefreshListener {
				refreshOrders()
			}
		}

		// When the scroll listener asks for more, loadNextPageIfNotEmpty is called. This is
		// separate from the adapter's explicit load-next-page click.
		recyclerView.addOnScrollListener(EndlessRecyclerScrollListener(layoutManager, object : EndlessScrollListener {
			override fun onLoadMore() {
				presenter.loadNextPageIfNotEmpty()
			}

			override fun setOverScrollColour() {
			}
		}))
	}

	private fun refreshOrders() {
		presenter.refresh()
	}

	override fun showEmptyMessage(lastUpdateDate: String) {
		// The given text goes only into the pull-down header's last-updated label; the list is
		// left as it is.
		pullToRefreshRecyclerView.setLastUpdatedLabel(lastUpdateDate,
			PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH
		)
	}

	override fun showHeader(emptyMessage: CharSequence) {
		// Empty state: the message is shown, the adapter is cleared and the list is hidden.
		// showOrders reverses all three.
		emptyMessageView.visibility = View.VISIBLE
		emptyMessageView.text = emptyMessage

		adapter.updateItems(listOf())
		pullToRefreshRecyclerView.setVisibleOrInvisible(false)
	}

	override fun showOrders(items: List<AdapterItem>) {
		emptyMessageView.visibility = View.GONE

		adapter.updateItems(items)
		pullToRefreshRecyclerView.setVisibleOrInvisible(true)
	}

	override fun hideLoading() {
		// Shows the no-internet dialog if NoInternetDialog finds the device offline, then stops
		// the refresh.
		NoInternetDialog.showIfOffline(requireActivity())
		pullToRefreshRecyclerView.onRefreshComplete()
	}

	override fun showErrorMessage(completeMessage: String) {
		// This error only changes the refresh header: the message becomes the completion label,
		// and the refresh completes with true.
		pullToRefreshRecyclerView.apply {
			setRefreshCompleteLabel(completeMessage)
			onRefreshComplete(true)
		}
	}

	override fun showSubtitle(errorMessage: String) {
		// Stops refreshing, then shows an error alert with the given text under the generic error
		// title.
		pullToRefreshRecyclerView.onRefreshComplete()

		showAlert(
			icon = AlertIcon.Error,
			title = getString(R.string.error),
			message = errorMessage
		)
	}

	override fun showOrderCount(intervalId: Long) {
		TimeslotDetailsActivity.start(requireContext(), intervalId)
	}

	override fun showTitle(orderId: String) {
		// Opens order details for the id through the list intent, started from the context.
		requireContext().startActivity(OrderDetailsActivity.createListIntent(requireContext(), orderId))
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		fun newInstance() =
			CompletedOrdersListFragment()
	}
}
