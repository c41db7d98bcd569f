/*
 * Decides whether the available-orders screen shows its list or its map, and which floating
 * buttons appear, from the order-list state, the client config and the courier's flags. When the
 * view attaches, it replays the current display mode, subscribes to item state, starts a
 * one-second polling tick for auto-refresh and listens for courier updates, adding each
 * subscription as a disposable. Each item state recomputes mapAvailable, may switch once to the
 * map by default, and falls back to the list when the map is unavailable. Every input ends in
 * updateButtons, which derives the three button flags for the view.
 */
package com.zenberel.delivery.ui.orders.available

import clock.TimeProvider
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode
import appconfig.AppConfigRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import logging.Logger
import org.joda.time.Duration
import app.factory.OrderListState
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_list.OrderListItemsMode
import vn.mibetec.R

class AvailableOrdersPresenter(
        private val appConfigProvider: AppConfigRepository,
        private val orderListItemsProvider: OrderListState,
        private val strings: StringResources,
        private val courier: CourierWrapper?,
        private val clock: TimeProvider
) : BaseViewPresenter<AvailableOrdersView>() {

    /**
     * Stays false until the first item state arrives, so the map cannot be shown before that.
     */
    private var mapAvailable = false

    /**
     * Lets the map-by-default switch happen at most once per presenter, so later states do not
     * undo a user's switch to the list.
     */
    private var autoSwitchDone = false

    /**
     * Every assignment, including from setMapDisplayMode, recomputes the buttons.
     */
    private var lastMapDisplayMode: AvailableOrdersMapDisplayMode by Delegates.observable<AvailableOrdersMapDisplayMode>(AvailableOrdersMapDisplayMode.Overview) { _, _, _ ->
        updateButtons()
    }

    private var lastItemsState: OrderListState.AvailableOrderListItemsState? = null

    /**
     * A null interval in the config turns auto-refresh off. Otherwise the check runs every second,
     * and the interval only decides when a load actually starts.
     */
    private fun scheduleAutoUpdate() {
        appConfigProvider.clientConfig.ordersAvailableAutoRefreshInterval?.let { autoUpdateInterval ->
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { maybeAutoUpdate(autoUpdateInterval) }
                .addDisposable()
        }
    }

    private fun maybeAutoUpdate(interval: Duration) {
        val state = lastItemsState ?: return
        // isShorterThan is strict. With a 60 s interval, 60 s since the last success does not
        // load, while 61 s loads if no update is already in progress.
        val shouldUpdate = interval.isShorterThan(Duration(state.lastSuccessfulUpdate, clock.now())) && !state.isUpdating

        // A missing courier or model counts as auto-update disabled.
        val shouldUpdateByTime = courier?.model?.isAvailableOrdersAutoUpdateEnabled ?: false

        if (shouldUpdate && shouldUpdateByTime) {
            // The load result is ignored because new items arrive through observeItemsState;
            // failures are only logged.
            orderListItemsProvider.loadItems(listMode, OrdersUpdateContext.AUTO_BY_INTERVAL).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { },
                { logUpdateError(it) }
            ).addDisposable()
        }
    }

    private fun logUpdateError(throwable: Throwable) {
        Logger.error("automatic update failed", throwable)
    }

    private fun subscribeToOrderItems() {
        orderListItemsProvider.observeItemsState(listMode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onOrderItemsLoaded(it) }
            .addDisposable()
    }

    /**
     * Only the first element of the pair is used.
     */
    private fun onOrderItemsLoaded(state: Pair<OrderListState.AvailableOrderListItemsState, *>) {
        val (wrapper, _) = state

        // The map requires that the list is not in batch mode, that there is no hidden reason and
        // that the config enables the map.
        mapAvailable = !wrapper.isBatchMode && wrapper.hiddenReason == null && appConfigProvider.clientConfig.isAvailableOrderMapEnabled
        if (mapAvailable && appConfigProvider.clientConfig.isAvailableOrderMapOpenedByDefault) {
            if (!autoSwitchDone) {
                autoSwitchDone = true
                switchDisplayMode(AvailableOrdersDisplayMode.MAP)
            }
        }

        // This runs after the default switch, so an unavailable map always ends on the list.
        if (!mapAvailable) {
            if (displayMode == AvailableOrdersDisplayMode.MAP) {
                switchDisplayMode(AvailableOrdersDisplayMode.LIST)
            }
        }

        // Stored after any switch, so updateButtons inside switchDisplayMode still sees the
        // previous hiddenReason; the call below uses the new one.
        lastItemsState = wrapper

        updateButtons()
    }

    private var displayMode = AvailableOrdersDisplayMode.LIST
    /**
     * This class never changes listMode, so it stays MIXED for both the subscription and the list
     * fragment.
     */
    private var listMode = OrderListItemsMode.MIXED

    private fun switchDisplayMode(mode: AvailableOrdersDisplayMode) {
        displayMode = mode
        updateButtons()

        when (mode) {
            AvailableOrdersDisplayMode.LIST -> {
                view?.setItemsMode(listMode)
            }
            AvailableOrdersDisplayMode.MAP -> {
                view?.hideEmptyState()
            }
        }
    }

    /**
     * The mode is replayed first so the view shows the right child before any data arrives.
     */
    override fun onViewAttached(view: AvailableOrdersView) {
        super.onViewAttached(view)
        switchDisplayMode(displayMode)
        subscribeToOrderItems()
        scheduleAutoUpdate()
        view.showMessage(strings.getString(R.string.single_tap_booking_build_route_btn))
        courier?.observe()?.observeOnMain()?.subscribe { onCourierUpdated(it) }?.addDisposable()
    }

    private fun onCourierUpdated(courier: CourierWithRelations) {
        updateButtons()
    }

    /**
     * Example: booking enabled, Overview mode, no hidden reason, map available and the MAP display
     * mode give true for all three flags. The same inputs in LIST mode give false for progress
     * only.
     */
    private fun updateButtons() {
        val isBooking = courier?.model?.isSingleTapBookingEnabled ?: false
        val isOverview = lastMapDisplayMode == AvailableOrdersMapDisplayMode.Overview

        val hasNoHiddenReason = lastItemsState?.hiddenReason == null

        val pullToRefreshEnabled = mapAvailable && isOverview
        val showRefreshing = isBooking && isOverview && hasNoHiddenReason
        val showProgress = pullToRefreshEnabled && showRefreshing && displayMode == AvailableOrdersDisplayMode.MAP

        view?.let {
            it.setPullToRefreshEnabled(pullToRefreshEnabled)
            it.setRefreshing(showRefreshing)
            it.setProgressVisible(showProgress)
        }
    }

    /**
     * Overview animates the buttons in and OrderListItemPath animates them out. Other subtypes are
     * only recorded, which still triggers updateButtons.
     */
    fun setMapDisplayMode(mapDisplayMode: AvailableOrdersMapDisplayMode) {
        if (mapDisplayMode is AvailableOrdersMapDisplayMode.Overview) {
            view?.showEmptyView()
        } else if (mapDisplayMode is AvailableOrdersMapDisplayMode.OrderListItemPath) {
            view?.hideProgress()
        }

        lastMapDisplayMode = mapDisplayMode
    }

    fun showSingleTapBooking() {
        view?.showOrdersList()
    }

    /**
     * Switches between the two modes on each call.
     */
    fun toggleDisplayMode() {
        val newDisplayMode = when (displayMode) {
            AvailableOrdersDisplayMode.LIST -> AvailableOrdersDisplayMode.MAP
            AvailableOrdersDisplayMode.MAP -> AvailableOrdersDisplayMode.LIST
        }
        switchDisplayMode(newDisplayMode)
    }

}
