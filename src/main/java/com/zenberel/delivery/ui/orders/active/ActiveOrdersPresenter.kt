/*
 * Presents the courier's active orders, reacting to a stream of list state, a stream of order
 * version history and changes in internet connectivity. observeOrderData merges the list state
 * with version history and sends each combination to render, which shows either a status subtitle
 * or adapter items grouped under date headers. A separate subscription, started and stopped by the
 * screen, only toggles the loading indicator. The last received state, items and history are
 * cached so the connection listener can re-render without new data, and a manual refresh fetches
 * active items and reports their count in a dialog.
 */
package com.zenberel.delivery.ui.orders.active

import app.core.Schedulers
import app.factory.OrderListState
import app.factory.OrderListState.ActiveOrderListItemsState
import appconfig.AppConfigRepository
import app.vehicle.VehicleProvider
import clock.TimeProvider
import data.timezones.ZoneProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import orderlist.OrderListItem
import logging.Logger
import orderversion.OrderVersionHistoryProvider
import templates.ApiTemplateFormatter2
import versionhistory.OrderVersionHistory
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents.OrderType
import ru.mibetec.model.analytics.events.OrderEvents.RefreshType
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import vn.mibetec.R

/**
 * The authorization manager is only read once in init to fix the analytics working status, so it
 * is not kept as a field.
 */
class ActiveOrdersPresenter(
    // Reactive data source for orders and order batches active for the courier.
    private val orderListItemsProvider: OrderListState,
    private val orderVersionHistoryProvider: OrderVersionHistoryProvider,
    private val appConfigProvider: AppConfigRepository,
    private val vehicleProvider: VehicleProvider,
    private val country: Country,
    private val distanceFormatUtils: LocalDistanceFormatter,
    private val timeZoneProvider: ZoneProvider,
    private val clock: TimeProvider,
    private val dateFormatter: DateFormatter2,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    authorizationManager: AuthorizationManager
) : BaseViewPresenter<ActiveOrderView>() {

    // Last received data, used to re-render when the connection state changes
    private var lastResult: ActiveOrderListItemsState? = null
    /**
     * Filled only after the first combined emission, so until then render receives a null state
     * and draws nothing.
     */
    private var lastItems: List<OrderListItem>? = null
    private var lastOrderHistory: OrderVersionHistory? = null

    /**
     * Fixed at construction; a courier change later in this presenter's life is not reflected in
     * analytics events.
     */
    private val workingStatus: WorkingStatus
    /**
     * Holds only the loading-indicator subscription, kept apart from addDisposable subscriptions
     * so stopObservingOrders can end it alone.
     */
    private var disposable : Disposable? = null

    init {
        val courier = authorizationManager.currentCourier?.model
        // A missing courier or a null isWorking flag both count as OFFLINE, because only an
        // explicit true matches.
        workingStatus = if (courier?.isWorking == true) {
            WorkingStatus.WORKING
        } else {
            WorkingStatus.OFFLINE
        }
    }

    /**
     * The combined data stream is subscribed before the load request is made, and a fresh combined
     * subscription is added on every attach.
     */
    override fun onViewAttached(view: ActiveOrderView) {
        super.onViewAttached(view)

        // Start observing and updating lists of active orders
        observeOrderData()
        loadActiveOrders()

        // Start observing internet connection
        InternetConnection.addListener(connectionListener)
    }

    fun stopObservingOrders() {
        unsubscribeOrders()
    }

    /**
     * The opened event is tracked on every call, before the loading-indicator subscription is
     * started.
     */
    fun startObservingOrders() {
        Analytics.track(
            OrderListOpenedEvent(
                type = OrderType.ACTIVE,
                workingStatus = workingStatus
            )
        )
        subscribeToOrders()
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // Stop observing connection
        InternetConnection.removeListener(connectionListener)
    }

    /**
     * Re-requests data and redraws from the cache when connectivity changes, so the subtitle can
     * switch, for example, between the no-internet and generic-error messages without a new
     * emission.
     */
    private val connectionListener = InternetConnection.ConnectionListener {
        loadActiveOrders()
        render(lastResult, lastItems, lastOrderHistory)
    }

    /**
     * Reached from a main-thread subscriber, and the non-null assertion throws if the view has
     * been detached.
     */
    private fun showLastUpdate(time: DateTime) {
        view!!.showToast(
            "${strings.getString(R.string.last_update)} ${dateFormatter.formatDateTimeWith(
                DateFormatter.Format.DATE_TIME_MEDIUM,
                time
            )}"
        )
    }

    /**
     * A null or empty items list shows only the subtitle; the item list is pushed only when at
     * least one item exists.
     */
    private fun render(state: ActiveOrderListItemsState?, items: List<OrderListItem>?, history: OrderVersionHistory?) {
        if (state == null) return
        if (items.isNullOrEmpty()) {

            view!!.setSubtitle(buildStatusMessage(state))


        } else {
            view!!.showItems(buildListItems(items, history))
        }
    }

    private fun subscribeToOrders() {
        // doFinally runs on completion, error or dispose, so stopping observation always leaves
        // the loading indicator hidden.
        disposable = orderListItemsProvider.observeActiveItemsState()
            .observeOn(Schedulers.getMainThreadScheduler())
            .doFinally {
                // Hide progress indicator
                view?.hideLoading()
            }
            .subscribe { (_, items) ->
                // Show progress indicator only when there are items
                if (items.isNotEmpty()) {
                    view?.showLoading()
                } else {
                    view?.hideLoading()
                }
            }
    }

    private fun unsubscribeOrders() {
        disposable?.dispose()
    }

    private fun observeOrderData() {
        // combineLatest emits nothing until both sources have emitted once, then emits again
        // whenever either one changes. The state pair is flattened into a Triple so the subscriber
        // can destructure all three values.
        val disposable = Observable.combineLatest(
            orderListItemsProvider.observeActiveItemsState(),
            orderVersionHistoryProvider.observeHistory()
        ) { s1, s2 -> Triple(s1.first, s1.second, s2) }
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { (state, items, history) ->
                state.lastSuccessfulUpdate?.let { showLastUpdate(it) }
                // The values are cached after rendering; render works only from its arguments, so
                // the cache serves later connection-change redraws.
                render(state, items, history)

                lastResult = state
                lastItems = items
                lastOrderHistory = history
            }
        disposable.addDisposable()
    }

    // Request an update of active orders; failures are only logged
    private fun loadActiveOrders() {
        RxUtils.keep(orderListItemsProvider
            .getCompletedItems()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                { /* Nothing to do on success */ },
                { throwable -> Logger.error("Failed to update active orders", throwable) }
            ))
    }

    // Build subtitle
    private fun buildStatusMessage(state: ActiveOrderListItemsState) = when {
        // If has no internet connection show subtitle with message for it
        (!InternetConnection.isConnected() && state.lastSuccessfulUpdate == null) -> {
            strings.getString(R.string.internet_requared)
        }
        // If updating show subtitle with message for it
        state.isUpdating -> {
            strings.getString(R.string.please_wait)
        }
        // If no error and we have update result so subtitle is that empty list
        state.lastError == null && state.lastSuccessfulUpdate != null -> {
            strings.format(
                R.string.empty_list_active,
                dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_TIME_MEDIUM, state.lastSuccessfulUpdate!!)
            )
        }
        // Otherwise show a generic error
        else -> {
            strings.getString(R.string.fetch_orders_unknown_error)
        }
    }

    // Build items for adapter
    private fun buildListItems(list: List<OrderListItem>, orderVersionHistory: OrderVersionHistory?): List<AdapterItem> {
        // False when history is null or has no previous version, and a batch is marked when any of
        // its orders has one.
        fun versionUpdate(order: Order) = orderVersionHistory?.getPreviousVersion(order) != null
        fun batchVersionUpdate(batch: OrderBatch) = batch.orders.any { versionUpdate(it) }

        val result = mutableListOf<AdapterItem>()
        val detailedOrderList = appConfigProvider.getClientConfig().isDetailedOrderListEnabled

        // The epoch date acts as a sentinel so the first item gets a header. Headers appear
        // whenever the date differs from the previous item's date, so a list dated Mon, Mon, Tue
        // yields header Mon, item, item, header Tue, item. An unsorted list repeats headers for
        // the same day.
        var lastDate = LocalDate(0L)
        for (item in list) {
            // The date falls back from nextDate to startDate to the current time, and the zone is
            // applied before taking the local date so day boundaries follow the provider's zone.
            val date = (item.nextDate ?: (item.startDate ?: clock.now())).withZone(timeZoneProvider.getTimeZone()).toLocalDate()
            if (date != lastDate) {
                val text =
                    "${dateFormatter.formatLocalDate(DateFormatter.Format.WEEK_DAY, date)}, ${dateFormatter.formatLocalDate(
                        DateFormatter.Format.DATE_SHORT, date)}"
                result.add(DateViewItem(text))
            }
            // Only OrderBatch and Order become adapter items. Batches omit the country, strings,
            // distance formatter and detailed-list flag that single orders receive.
            val adapterItem = when (item) {
                is OrderBatch -> {
                    OrderBatchViewItem.create(
                        item,
                        vehicleProvider,
                        currencyFormatUtils,
                        dateFormatter,
                        apiTemplateFormatter,
                        hasHistory = batchVersionUpdate(item)
                    )
                }
                is Order -> {
                    OrderViewItem.create(
                        item,
                        country,
                        apiTemplateFormatter,
                        currencyFormatUtils,
                        dateFormatter,
                        appConfigProvider,
                        distanceFormatUtils,
                        strings,
                        detailedOrderList,
                        hasHistory = versionUpdate(item)
                    )
                }
                else -> {
                    // Throws IllegalStateException, aborting the whole list build for any other
                    // item type.
                    error("Unknown item ${item.javaClass}")
                }
            }
            result.add(adapterItem)
            // Updated after each item so the next iteration compares against the date just
            // rendered.
            lastDate = date
        }
        return result
    }

    fun showOrderDetails(orderId: String) {
        view!!.showTitle(orderId)
    }

    fun selectOrder(duration: Long) {
        view!!.showTimer(duration)
    }

    /**
     * The refresh event is tracked before the connectivity check, so it is recorded even when
     * offline and no fetch happens.
     */
    fun refreshAvailableOrders() {
        Analytics.track(
            OrderListRefreshedEvent(
                type = OrderType.ACTIVE,
                workingStatus = workingStatus,
                refreshType = RefreshType.MANUAL
            )
        )

        if (InternetConnection.isConnected()) {
            val subscription = orderListItemsProvider.getActiveItems()
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe(
                    { result ->
                        val ordersCountMessage = PluralStrings.pluralize(
                            result.size,
                            R.string.orders_1,
                            R.string.orders_2_4,
                            R.string.orders_5_0
                        )
                        view!!.showDialog(
                            strings.format(
                                R.string.updated_active,
                                result.size,
                                ordersCountMessage
                            )
                        )
                    },
                    {
                        // On failure the view shows the generic fetch error rather than the
                        // throwable's message.
                        view!!.showError(strings.getString(R.string.fetch_orders_unknown_error))
                    }
                )
            subscription.addDisposable()
        } else {
            // When offline, no request is made and only the empty state is hidden.
            view!!.hideEmptyState()
        }
    }
}
