/*
 * Presenter for the available-orders screen. It subscribes to the list state for its mode and
 * keeps the latest state and items. It then renders either adapter rows grouped under date headers
 * or an empty-state panel that explains why nothing is listed. Loads start on attach, on
 * connectivity changes, on pull-to-refresh and from empty-state buttons. In batches-only mode, a
 * one-second ticker also starts loads once the configured refresh interval has passed. Call
 * onViewAttached first to wire state and selection observation, pair startObserving with
 * stopObserving for the courier watcher and ticker, and let onViewDetached drop the connection
 * listener. The subscriptions that write lastState, lastItems, isUpdating, isWorkingStatusChanging
 * or the selection mode first move to the main-thread scheduler.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.location.LocationManager
import android.os.Build
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.location.TrackingManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.ENABLE_LOCATION_TRACKING
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.LOCATION_PERMISSION
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.NOTIFICATION_SETTINGS
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.PAY_OFF_DEBT
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.RESUME_WORK
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersEmptyState.ButtonType.UPDATE_LOCATION
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import com.zenberel.utils.CourierActivityTimes
import io.reactivex.Observable
import io.reactivex.Single
import app.core.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.location.BaseLocator
import logging.CrashReporter
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import orderlist.OrderListItem
import app.factory.OrderListState
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.isZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.shared.order_list.OrderListItemType
import templates.ApiTemplateFormatter2
import data.timezones.ZoneProvider
import app.vehicle.VehicleProvider
import vn.mibetec.R

/**
 * The list mode passed in here picks which list the provider loads and observes, and it is
 * forwarded to every loadItems call. It is a different type from the selection Mode that the
 * orderSelectionMode property tracks.
 */
class AvailableOrdersPresenter(private val mode: OrderListItemsMode,
                               private val authorizationManager: AuthorizationManager,
                               private val appConfigProvider: AppConfigRepository,
                               private val vehicleProvider: VehicleProvider,
                               private val orderListItemsProvider: OrderListState,
                               private val country: Country,
                               private val distanceFormatUtils: LocalDistanceFormatter,
                               private val timeZoneProvider: ZoneProvider,
                               private val clock: TimeProvider,
                               private val dateFormatter: DateFormatterContract,
                               private val currencyFormatUtils: CurrencyFormatUtils,
                               private val locationManager: LocationManager,
                               private val strings: StringResources,
                               private val apiTemplateFormatterContract: ApiTemplateFormatter2,
                               private val orderSelectionProvider: OrderSelectionProvider) : BaseViewPresenter<AvailableOrdersListView>() {

    /**
     * Computed once at construction, so every analytics event this presenter sends carries the
     * working status from that moment, even after resumeWork changes it. A missing courier counts
     * as OFFLINE.
     */
    private val workingStatus =
        if (authorizationManager.currentCourier?.model?.isWorking == true) {
            ProfileEvents.WorkingStatus.WORKING
        } else {
            ProfileEvents.WorkingStatus.OFFLINE
        }

    /**
     * Limits the automatic refresh for an outdated location to one per attach. onViewAttached
     * resets it, and it is set inside the scheduled task in createEmptyState.
     */
    private var locationRequested: Boolean = false

    /**
     * True while resumeWork's request is in flight. The not-working empty state then shows a
     * spinner instead of the resume button, so the request cannot be started twice from that
     * panel.
     */
    private var isWorkingStatusChanging = false

    /**
     * Guards refreshItems against overlapping runs. It also makes createEmptyState show the
     * updating panel ahead of the fake-location and outdated-location cases.
     */
    private var isUpdating: Boolean = false

    /**
     * Replaced on each observeCurrentCourier call and disposed only by stopObserving, not through
     * the base presenter's disposable set.
     */
    private var courierSubscription: Disposable? = null

    /**
     * Set only in ONLY_BATCHES mode when the config has an interval. Within this class it is
     * disposed only in stopObserving.
     */
    private var autoUpdateSubscription: Disposable? = null

    /**
     * Cached copy of the last emitted state. It stays null until the first emission, and until
     * then render returns without drawing.
     */
    private var lastState: OrderListState.AvailableOrderListItemsState? = null

    /**
     * Items from the same emission as lastState. Click, toggle and re-render handlers look items
     * up here, so an id not in the latest emission is ignored.
     */
    private var lastItems: List<OrderListItem>? = null

    /**
     * Delegated so that every assignment re-renders through afterChange. ObservableProperty calls
     * afterChange even when the new mode equals the old one.
     */
    private var orderSelectionMode: OrderSelectionProvider.Mode by OrderSelectionModeObserver(orderSelectionProvider.getCurrentMode())

    /**
     * When connectivity changes, it starts a load and redraws from the cached state. The redraw
     * matters because createEmptyState checks the connection itself.
     */
    private val connectionListener =
        InternetConnection.ConnectionListener {
            updateAutomatically()
            render(lastState, lastItems)
        }

    /**
     * Inner so that it can reach render and the cached state of the enclosing presenter.
     */
    private inner class OrderSelectionModeObserver(mode: OrderSelectionProvider.Mode) : ObservableProperty<OrderSelectionProvider.Mode>(mode) {
        override fun afterChange(property: KProperty<*>, oldValue: OrderSelectionProvider.Mode, newValue: OrderSelectionProvider.Mode) {
            render(lastState, lastItems)
        }
    }

    /**
     * Maps each empty-state button to its action. UPDATE_LOCATION passes true, so the reload uses
     * the manual update context and manual analytics.
     */
    fun onButtonClicked(buttonType: AvailableOrdersEmptyState.ButtonType) {
        when (buttonType) {
            NOTIFICATION_SETTINGS -> {
                view!!.showRefreshIndicator()
            }
            LOCATION_PERMISSION -> {
                view!!.hideRefreshIndicator()
            }
            ENABLE_LOCATION_TRACKING -> {
                view!!.showRetryButton()
            }
            UPDATE_LOCATION -> {
                refreshItems(true)
            }
            RESUME_WORK -> {
                resumeWork()
            }
            PAY_OFF_DEBT -> {
                val currentView = view!!
                // The !! relies on createEmptyState adding the PAY_OFF_DEBT button only when this
                // URL is non-blank.
                val payOffUrl = appConfigProvider.getClientConfig().ordersHiddenReasonBalanceBelowMinimumInstructionsUrl!!
                currentView.showSubtitle(payOffUrl)
            }
        }
    }

    /**
     * Same location-then-load path as the UPDATE_LOCATION button, but with the automatic context
     * and automatic analytics.
     */
    fun refresh() {
        refreshItems(false)
    }

    /**
     * When offline, no load starts and only the progress indicator is hidden. The manual refresh
     * is tracked here, because updateManually does not track it.
     */
    fun onPullToRefresh() {
        if (InternetConnection.isConnected()) {
            trackManualRefresh()
            updateManually()
        } else {
            view!!.hideProgress()
        }
    }

    /**
     * In selection mode, the matching batch is toggled in the provider and the list redrawn; the
     * toggle's return value is ignored. Otherwise the view gets the id with the current refreshId,
     * which is null before the first state arrives.
     */
    fun onBatchUpdated(uniqueId: Long) {
        if (orderSelectionProvider.getCurrentMode().isSelection()) {
            val batchItem = lastItems?.find { it.orderListType == OrderListItemType.BATCH && it.uniqueId == uniqueId }
            batchItem?.let { orderSelectionProvider.toggleItem(it) }
            render(lastState, lastItems)
        } else {
            view!!.updateOrderStatus(uniqueId, lastState?.refreshId)
        }
    }

    /**
     * Returns false when no batch with this id is in lastItems, and otherwise whatever toggleItem
     * returns. The first element of the pair is discarded, and render is not called here.
     */
    fun toggleBatch(uniqueId: Long): Boolean {
        val (_, isNotUpdated) = lastItems?.find { it.orderListType == OrderListItemType.BATCH && it.uniqueId == uniqueId }
            ?.let { it to orderSelectionProvider.toggleItem(it) }
            ?: return false
        return isNotUpdated
    }

    /**
     * Only Order items are searched, so a batch id passed here does nothing.
     */
    fun onOrderClicked(orderId: String) {
        val order = lastItems?.filterIsInstance<Order>()?.find { it.id == orderId }
        if (order != null) {
            if (orderSelectionProvider.getCurrentMode().isSelection()) {
                orderSelectionProvider.toggleItem(order)
                render(lastState, lastItems)
            } else {
                view?.showRefreshResult(orderId, lastState?.refreshId)
            }
        }
    }

    /**
     * Returns false for an id not found among the cached orders. It does not re-render.
     */
    fun toggleOrder(orderId: String): Boolean {
        val order = lastItems?.filterIsInstance<Order>()?.find { it.id == orderId } ?: return false
        return orderSelectionProvider.toggleItem(order)
    }

    /**
     * Selection observation and the state stream are subscribed before updateAutomatically starts
     * a load, so the state changes from that load can reach render. locationRequested is reset so
     * that an outdated location can trigger one refresh per attach.
     */
    override fun onViewAttached(view: AvailableOrdersListView) {
        super.onViewAttached(view)
        orderSelectionProvider.observeMode().observeOn(Schedulers.getMainThreadScheduler()).subscribe { setOrderSelectionMode(it) }.addDisposable()
        locationRequested = false
        observeItemsState()
        updateAutomatically()
        InternetConnection.addListener(connectionListener)
    }

    /**
     * Disposing the courier subscription runs its doOnDispose, which removes the update listener
     * and hides the empty state. The ticker is disposed only in the mode that startObserving
     * starts it in.
     */
    fun stopObserving() {
        courierSubscription?.dispose()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            autoUpdateSubscription?.dispose()
        }
    }

    /**
     * Calls observeCurrentCourier, which overwrites courierSubscription, so it is meant to
     * alternate with stopObserving.
     */
    fun startObserving() {
        Analytics.track(OrderListOpenedEvent(OrderEvents.OrderType.AVAILABLE, workingStatus))
        observeCurrentCourier()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            startAutoUpdate()
        }
    }

    /**
     * Only the connection listener is removed here. The subscriptions added through addDisposable
     * are left to the base class.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        InternetConnection.removeListener(connectionListener)
    }

    /**
     * Branches are checked in order and the first match wins. For example, a courier lacking
     * coarse permission whose state says COURIER_IS_NOT_WORKING gets the permission panel, because
     * the permission check comes earlier. Being offline shows the internet message only when no
     * update ever succeeded; after one success, an offline state falls through to the later
     * checks. state.isUpdating comes after every hidden reason, so a hidden reason wins over the
     * provider's loading flag.
     */
    private fun createEmptyState(state: OrderListState.AvailableOrderListItemsState): AvailableOrdersEmptyState {
        val internetConnected = InternetConnection.isConnected()
        val lastSuccessfulUpdate = state.lastSuccessfulUpdate
        val hasCoarseLocationPermission = LocationPermissionHelper.hasCoarseLocation()
        val hasFineLocationPermission = LocationPermissionHelper.hasFineLocation()
        // Location counts as enabled when either the GPS or the network provider is on.
        val isLocationEnabled =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val hasFakeLocation = BaseLocator.getInstance().isFakeDetected
        val unknownLocationTitle = strings.getString(R.string.orders_hidden_unknown_location)

        return when {
            // Only offline with no successful load at all. Offline after a success falls through
            // to the later branches.
            !internetConnected && lastSuccessfulUpdate == null -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.internet_requared),
                    isPullToRefreshEnabled = true
                )
            }
            // Any stored error takes precedence over every hidden reason and location problem
            // below.
            state.lastError != null -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.fetch_orders_unknown_error),
                    isPullToRefreshEnabled = true
                )
            }
            state.hiddenReason == OrdersHiddenReason.DISABLED_IN_REGION -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.hidden_reason_disabled_in_region)
                )
            }
            state.hiddenReason == OrdersHiddenReason.DISABLED_BY_TIMETABLE -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.hidden_reason_disabled_by_timetable)
                )
            }
            state.hiddenReason == OrdersHiddenReason.COURIER_IS_TEMPORARILY_BANNED -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.hidden_reason_courier_is_temporarily_banned)
                )
            }
            // The settings button exists only on API 23 (M) and later; older devices get the
            // message alone.
            state.hiddenReason == OrdersHiddenReason.COURIER_ON_DEMAND_ENABLED -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.hidden_reason_on_demand_mode_enabled),
                    button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AvailableOrdersEmptyState.Button(
                            strings.getString(R.string.hidden_reason_on_demand_mode_settings),
                            NOTIFICATION_SETTINGS
                        )
                    } else {
                        null
                    }
                )
            }
            // Coarse is checked before fine, so a courier missing both sees the coarse message.
            // Both panels use the same LOCATION_PERMISSION button.
            !hasCoarseLocationPermission -> {
                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.orders_hidden_missing_permission_title),
                    button = AvailableOrdersEmptyState.Button(
                        strings.getString(R.string.orders_hidden_missing_permission_action),
                        LOCATION_PERMISSION
                    )
                )
            }
            !hasFineLocationPermission -> {
                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.orders_hidden_missing_fine_permission_title),
                    button = AvailableOrdersEmptyState.Button(
                        strings.getString(R.string.orders_hidden_missing_permission_action),
                        LOCATION_PERMISSION
                    )
                )
            }
            !isLocationEnabled -> {
                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.orders_hidden_location_disabled_title),
                    button = AvailableOrdersEmptyState.Button(
                        strings.getString(R.string.orders_hidden_location_disabled_action),
                        ENABLE_LOCATION_TRACKING
                    )
                )
            }
            // This is the presenter's own flag from refreshItems, not state.isUpdating. Placing it
            // here hides the fake-location and outdated-location panels while a refresh runs.
            isUpdating -> {
                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.updating),
                    isLoadingIndicatorVisible = true
                )
            }
            hasFakeLocation -> {
                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.orders_hidden_fake_locations_title),
                    button = AvailableOrdersEmptyState.Button(
                        strings.getString(R.string.orders_hidden_fake_locations_action),
                        UPDATE_LOCATION
                    )
                )
            }
            // Only the first render of this case per attach schedules a refresh.
            state.hiddenReason == OrdersHiddenReason.DISABLED_BY_OUTDATED_LOCATION -> {
                // Requests a fresh location once while the view is attached
                if (!locationRequested) {
                    // Deferred to a later main-thread task so refreshItems, which itself calls
                    // render, does not run inside this render pass. Several renders before the
                    // task runs can each schedule one. The first task sets isUpdating, and from
                    // then on render takes the isUpdating branch, so the later tasks return early
                    // from refreshItems. If the view is gone when a task runs, the flag stays
                    // false and the next attach can schedule again.
                    Schedulers.getMainThreadScheduler().scheduleDirect {
                        if (view != null) {
                            locationRequested = true
                            refreshItems(false)
                        }
                    }
                }

                AvailableOrdersEmptyState(
                    title = unknownLocationTitle,
                    message = strings.getString(R.string.orders_hidden_location_outdated_title),
                    button = AvailableOrdersEmptyState.Button(
                        strings.getString(R.string.orders_hidden_location_outdated_action),
                        UPDATE_LOCATION
                    )
                )
            }
            // While resumeWork runs, this panel shows a spinner and no button.
            state.hiddenReason == OrdersHiddenReason.COURIER_IS_NOT_WORKING -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(R.string.hidden_reason_courier_is_not_working),
                    message = strings.getString(R.string.orders_hidden_not_working_description),
                    isNotWorkingIconVisible = true,
                    isLoadingIndicatorVisible = isWorkingStatusChanging,
                    button = if (isWorkingStatusChanging) {
                        null
                    } else {
                        AvailableOrdersEmptyState.Button(
                            strings.getString(R.string.orders_hidden_not_working_start_working),
                            RESUME_WORK
                        )
                    }
                )
            }
            state.hiddenReason == OrdersHiddenReason.COURIER_BALANCE_IS_BELOW_MINIMUM -> {
                val debt = state.courierDebt
                // A debt that isZero reports as zero gets the undefined-debt text. A null debt is
                // not zero here, so it goes to the formatted branch and is formatted as
                // BigDecimal.ZERO.
                val subtitle = if (debt?.isZero() == true) {
                    strings.getString(R.string.hidden_reason_courier_balance_is_below_minimum_undefined_debt_msg)
                } else {
                    strings.format(R.string.hidden_reason_courier_balance_is_below_minimum_format, currencyFormatUtils.format(state.courierDebt ?: BigDecimal.ZERO))
                }
                val payOffUrl = appConfigProvider.getClientConfig().ordersHiddenReasonBalanceBelowMinimumInstructionsUrl
                AvailableOrdersEmptyState(
                    message = subtitle,
                    button = if (payOffUrl.isNullOrBlank()) {
                        null
                    } else {
                        AvailableOrdersEmptyState.Button(
                            strings.getString(R.string.hidden_reason_courier_balance_is_below_minimum_btn_text),
                            PAY_OFF_DEBT
                        )
                    }
                )
            }
            // The provider's loading flag, shown only when no earlier branch matched.
            state.isUpdating -> {
                AvailableOrdersEmptyState(
                    message = strings.getString(R.string.please_wait),
                    isLoadingIndicatorVisible = true
                )
            }
            else -> {
                // Plain empty list. Pull-to-refresh is enabled, and the text depends on whether
                // only batches are listed.
                AvailableOrdersEmptyState(
                    message = if (mode == OrderListItemsMode.ONLY_BATCHES) {
                        strings.getString(R.string.empty_batches_list_available)
                    } else {
                        strings.getString(R.string.empty_list_available)
                    },
                    isPullToRefreshEnabled = true
                )
            }
        }
    }

    /**
     * Rows are items interleaved with date headers, and a header is added only when an item's
     * local date differs from the previous item's. Dates 5, 5, 6, 5 produce headers for 5, 6 and
     * then 5 again. Selection flags come from the mode passed in, not from the provider. Any item
     * that is neither Order nor OrderBatch throws.
     */
    private fun buildItems(items: List<OrderListItem>, mode: OrderSelectionProvider.Mode): List<AdapterItem> =
        mutableListOf<AdapterItem>().apply {
            val showBatches = appConfigProvider.getClientConfig().isDetailedOrderListEnabled
            // The epoch date in the default zone, so the first item gets a header unless its date
            // is that same day.
            var currentDate = LocalDate(0L)

            items.forEach { orderListItem ->
                val orderDate = (orderListItem.startDate ?: clock.now()).withZone(timeZoneProvider.timeZone)
                val orderStartDate = orderDate.toLocalDate()

                if (orderStartDate != currentDate) {
                    add(DateViewItem(orderStartDate, dateFormatter))
                }

                val viewItem: AdapterItem = when (orderListItem) {
                    is Order -> OrderViewItem.create(
                        order = orderListItem,
                        country = country,
                        apiTemplateFormatter = apiTemplateFormatterContract,
                        currencyFormatUtils = currencyFormatUtils,
                        dateFormatter = dateFormatter,
                        appConfigProvider = appConfigProvider,
                        distanceFormatUtils = distanceFormatUtils,
                        strings = strings,
                        showPoints = showBatches,
                        isSelectionModeEnabled = mode.isSelection(),
                        isSelected = mode.containsItem(orderListItem)
                    )
                    is OrderBatch -> OrderBatchViewItem.create(
                        batch = orderListItem,
                        vehicleProvider = vehicleProvider,
                        currencyFormatUtils = currencyFormatUtils,
                        dateFormatter = dateFormatter,
                        apiTemplateFormatter = apiTemplateFormatterContract,
                        isSelectionModeEnabled = mode.isSelection(),
                        isSelected = mode.containsItem(orderListItem)
                    )
                    else -> throw IllegalStateException("Unknown type ${orderListItem::class.java.simpleName}")
                }
                add(viewItem)
                // Updated after the row is added, so the next item compares against this item's
                // date.
                currentDate = orderStartDate
            }
        }

    /**
     * forceLocation picks both the update context and the analytics event. The event is sent when
     * this runs, which refreshItems defers until the location send has finished.
     */
    private fun loadItemsWithLocation(forceLocation: Boolean): Single<List<OrderListItem>> {
        val ordersUpdateContext: OrdersUpdateContext

        if (forceLocation) {
            trackManualRefresh()
            ordersUpdateContext = OrdersUpdateContext.MANUAL_BY_COURIER
        } else {
            trackAutoRefresh()
            ordersUpdateContext = OrdersUpdateContext.AUTO_BY_UI
        }

        return orderListItemsProvider.loadItems(mode, ordersUpdateContext)
    }

    /**
     * Marks the presenter as updating and draws at once, so the empty state shows the updating
     * panel. It then sends the current location and loads. A failed location send is ignored, and
     * load results and errors are dropped here, because the screen's content comes from the state
     * stream in observeItemsState. doFinally clears the flag and redraws after success, error or
     * dispose.
     */
    private fun refreshItems(forceLocation: Boolean) {
        if (isUpdating) return

        isUpdating = true

        render(lastState, lastItems)

        // Single.defer delays building the load and sending its analytics event until the location
        // Completable completes, rather than at assembly.
        val disposable = TrackingManager.sendCurrentLocation()
            .onErrorComplete()
            .observeOn(Schedulers.getMainThreadScheduler())
            .andThen(Single.defer { loadItemsWithLocation(forceLocation) })
            .observeOn(Schedulers.getMainThreadScheduler())
            .doFinally {
                isUpdating = false
                render(lastState, lastItems)
            }
            .subscribe(
                {
                    // Do nothing
                },
                {
                    // Do nothing
                }
            )

        disposable.addDisposable()
    }

    /**
     * Called for every state emission that has a successful update time, so each one shows a
     * snackbar with the update time in medium date-time format.
     */
    private fun renderSelectionOf(lastSuccessfulUpdate: DateTime) {
        view!!.showSnackbar(
            strings.getString(R.string.last_update) + " " +
                dateFormatter.formatDateTimeWith(
                    DateFormatter.Format.DATE_TIME_MEDIUM,
                    lastSuccessfulUpdate
                )
        )
    }

    /**
     * Does nothing until a state exists and a view is attached. A null or empty item list gives
     * the empty state; otherwise rows are built with the current selection mode.
     */
    private fun render(state: OrderListState.AvailableOrderListItemsState?, items: List<OrderListItem>?) {
        state ?: return
        val currentView = view ?: return

        if (items.isNullOrEmpty()) {
            currentView.showEmptyState(createEmptyState(state))
        } else {
            val viewItems = buildItems(items, orderSelectionMode)
            currentView.showItems(viewItems)
        }
    }

    /**
     * The !! requires a logged-in courier. A failed load after the status change is swallowed, so
     * the error branch sees only failures of changeWorkingStatus. Both branches clear the flag and
     * redraw.
     */
    private fun resumeWork() {
        isWorkingStatusChanging = true
        render(lastState, lastItems)
        val wrapper = authorizationManager.currentCourier!!

        val subscription = wrapper.changeWorkingStatus(true)
            .andThen(orderListItemsProvider.loadItems(mode, OrdersUpdateContext.MANUAL_BY_COURIER).ignoreElement().onErrorComplete())
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                {
                    trackManualRefresh()
                    isWorkingStatusChanging = false
                    render(lastState, lastItems)
                },
                { error ->
                    isWorkingStatusChanging = false
                    render(lastState, lastItems)
                    // The first API error code is used. A non-API error, or an API error with no
                    // codes, becomes UNKNOWN_ERROR, which is reported and shown as the generic
                    // message.
                    val errorCode = (error as? ApiException)?.error?.errorCodes?.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR
                    // For this code the view's items are cleared and no message is shown.
                    if (errorCode == ApiErrorCode.COURIER_ORDER_FILTERS_OUTDATED) {
                        view!!.clearItems()
                    } else {
                        val errorMessage = when (errorCode) {
                            ApiErrorCode.NETWORK_ERROR -> {
                                strings.getString(R.string.generic_no_internet)
                            }
                            ApiErrorCode.USER_BANNED ->
                                strings.getString(R.string.status_error)
                            else -> {
                                CrashReporter.report(error)
                                strings.getString(R.string.generic_unknown_error)
                            }
                        }
                        view?.showErrorMessage(errorMessage)
                    }
                }
            )

        subscription.addDisposable()
    }

    /**
     * The JVM name is applyOrderSelectionMode, so this method cannot clash with a setter named
     * after the orderSelectionMode property.
     */
    @JvmName("applyOrderSelectionMode")
    private fun setOrderSelectionMode(mode: OrderSelectionProvider.Mode) {
        // The assignment goes through OrderSelectionModeObserver, which re-renders.
        orderSelectionMode = mode
    }

    /**
     * Without a configured interval, no ticker starts. Each second, the elapsed time since the
     * last successful update is compared with the interval. With a 60 s interval and a last update
     * 61 s ago, isShorterThan returns true and a load starts, provided the state is not updating
     * and the courier is working. Joda treats a null start as now, so before the first success the
     * duration is about zero and no load starts.
     */
    private fun startAutoUpdate() {
        val autoUpdateInterval = appConfigProvider.getClientConfig().ordersAvailableAutoRefreshInterval ?: return
        autoUpdateSubscription = Observable
            .interval(1, TimeUnit.SECONDS)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe {
                // No state has arrived yet, so this tick is skipped.
                val state = lastState ?: return@subscribe
                val duration = Duration(state.lastSuccessfulUpdate, DateTime())
                val intervalIsOver = autoUpdateInterval.isShorterThan(duration)

                val isNotUpdating = !state.isUpdating
                val currentCourier = authorizationManager.currentCourier
                val isWorking = currentCourier != null && currentCourier.model.isWorking

                if (intervalIsOver && isNotUpdating && isWorking) {
                    // These loads are not added to the presenter's disposables, and failures are
                    // only logged.
                    orderListItemsProvider.loadItems(mode, OrdersUpdateContext.AUTO_BY_INTERVAL)
                        .observeOn(Schedulers.getMainThreadScheduler())
                        .subscribe(
                            {
                                // OK
                            },
                            { error ->
                                Logger.error("Autoupdate failed", error)
                            }
                        )
                }
            }
    }

    /**
     * Does nothing when no courier is logged in, and courierSubscription then keeps its previous
     * value. The BehaviorSubject is seeded with the current model, so the subscriber gets it at
     * once. The update listener is registered on subscribe and removed on dispose. A working
     * courier shows loading; a courier who is not working hides the empty state.
     */
    private fun observeCurrentCourier() {
        val wrapper = authorizationManager.currentCourier ?: return
        val subject = BehaviorSubject.create<CourierWithRelations>()

        subject.onNext(wrapper.model)

        val listener = CourierUpdateListener(subject, wrapper)

        courierSubscription = subject
            .doOnSubscribe { wrapper.addOnUpdateListener(listener) }
            .doOnDispose {
                wrapper.removeOnUpdateListener(listener)
                view?.hideEmptyState()
            }
            .subscribe { courier ->
                if (courier.isWorking) {
                    view?.showLoading()
                } else {
                    view?.hideEmptyState()
                }
            }
    }

    /**
     * Each emission saves the update time, shows the last-update snackbar and renders the emitted
     * pair before caching it. render receives the pair directly, so caching it afterwards does not
     * affect this draw, and later redraws read the cached copy.
     */
    private fun observeItemsState() {
        val disposable = orderListItemsProvider.observeItemsState(mode)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { (state, items) ->
                val updateTime = state.lastSuccessfulUpdate
                if (updateTime != null) {
                    CourierActivityTimes.saveOrdersUpdateTime(updateTime)
                    renderSelectionOf(updateTime)
                }
                render(state, items)
                lastState = state
                lastItems = items
            }
        disposable.addDisposable()
    }

    /**
     * Uses the working status captured at construction.
     */
    private fun trackAutoRefresh() {
        Analytics.track(OrderListRefreshedEvent(OrderEvents.OrderType.AVAILABLE, workingStatus, OrderEvents.RefreshType.AUTOMATIC))
    }

    private fun trackManualRefresh() {
        Analytics.track(OrderListRefreshedEvent(OrderEvents.OrderType.AVAILABLE, workingStatus, OrderEvents.RefreshType.MANUAL))
    }

    /**
     * The result is ignored and errors are only logged. Its callbacks touch no view or presenter
     * state, so there is no switch to the main thread here.
     */
    private fun updateAutomatically() {
        val disposable = orderListItemsProvider.loadItems(mode, OrdersUpdateContext.AUTO_BY_UI)
            .subscribe(
                {
                    // Ok
                },
                { error ->
                    Logger.error("Failed to update available orders list", error)
                }
            )
        disposable.keepDisposable()
    }

    /**
     * On success, it shows how many items the load returned. PluralStrings.pluralize chooses one
     * of the three resources by list.size, and the count is also passed into the message format.
     * On failure, it logs the error and sets the view's title to the fetch error text.
     */
    private fun updateManually() {
        val disposable = orderListItemsProvider.loadItems(mode, OrdersUpdateContext.MANUAL_BY_COURIER)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                { list ->
                    val currentView = view ?: return@subscribe
                    val ordersCountTemplate = PluralStrings.pluralize(
                        list.size,
                        R.string.orders_1,
                        R.string.orders_2_4,
                        R.string.orders_5_0
                    )
                    val message = strings.format(R.string.updated_available, list.size, ordersCountTemplate)
                    currentView.showInfoMessage(message)
                },
                { error ->
                    Logger.error("Unable to update orders list", error)
                    view?.showTitle(strings.getString(R.string.fetch_orders_unknown_error))
                }
            )

        disposable.addDisposable()
    }

    /**
     * Pushes the wrapper's current model into the subject after each completed update; started and
     * failed updates are ignored. It is a nested class, not an inner one, so it holds no reference
     * to the presenter.
     */
    private class CourierUpdateListener(
        private val subject: BehaviorSubject<CourierWithRelations>,
        private val wrapper: CourierWrapper
    ) : Updatable.UpdateListener {

        override fun onUpdateComplete2(updatable: Updatable) {
            subject.onNext(wrapper.model)
        }

        override fun onUpdateStarted(updatable: Updatable) {
            // Do nothing
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            // Do nothing
        }
    }
}
