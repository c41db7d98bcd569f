/*
 * Shows available orders on a map in one of two modes: an overview of all items, drawn as markers
 * or heat-map hexagons, or a path view for one selected order or batch. When a view attaches, the
 * presenter subscribes to the order-list state and the hexagon stream on the main thread. Each
 * emission is stored in an observable property whose callback redraws the map when the current
 * mode and content call for it. The display mode, the persisted content choice and the
 * camera-tracking fields decide whether the camera is fitted to the points or put back where the
 * user left it. View callbacks switch modes, refresh orders or accept a batch, and every
 * subscription is handed to disposeOnUnbind.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import heatmap.HeatMapPoint
import heatmap.HeatMapProvider

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderSwitchPosition
import ru.mibetec.model.analytics.events.OrderHeatMapOpenedEvent
import ru.mibetec.model.analytics.events.OrderListMapOpenedEvent
import ru.mibetec.model.analytics.events.OrderListMapSwitcherTapEvent
import ru.mibetec.model.analytics.screens.OrderListAvailableOnMapScreen
import ru.mibetec.model.analytics.screens.OrderListHeatMapScreen
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_list.OrderListItemsMode
import com.zenberel.utils.RegionUtils
import app.region.RegionProvider
import app.factory.OrderListState
import orderlist.OrderListItem
import app.core.Schedulers
import logging.Logger
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode.OrderListItemPath
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode.Overview
import vn.mibetec.R

/**
 * The SharedPreferences argument is not kept as a field; it only backs lastMapContentMode through
 * PreferenceEnumProperty.
 */
class AvailableOrdersMapPresenter(
    private val heatMapProvider: HeatMapProvider,
    private val orderProvider: OrderProviderContract,
    private val orderListItemsProvider: OrderListState,
    private val orderBatchProvider: OrderBatchRepository,
    private val regionProvider: RegionProvider,
    private val mapDisplayModeListener: AvailableOrdersMapModeListener,
    private val strings: StringResources,
    prefs: SharedPreferences
) : BaseViewPresenter<AvailableOrdersMapView>() {

    /**
     * Center of the bounds built by the last fitCameraForPoints call; onCameraChanged measures
     * camera movement from this point, and while it is null hasMovedFar cannot become true.
     */
    private var lastCenter: LatLng? = null
    /**
     * Last camera position reported in Overview mode; it is set together with lastZoom, so
     * showItems can dereference it once lastZoom is non-null.
     */
    private var lastCoordinates: LatLng? = null
    private var lastZoom: Float? = null

    /**
     * Once true it is never reset, because onCameraChanged only recomputes it while it is false;
     * from then on showContent no longer refits the camera.
     */
    private var hasMovedFar: Boolean = false
    /**
     * Set when the camera moves while a path is shown and cleared by openItemOnMap;
     * loadDetailedOrderPath redraws the route for a loaded order only when it is true.
     */
    private var pendingOverviewRefresh: Boolean = false

    /**
     * Stored as the enum name under a fixed key, so the content choice survives presenter
     * recreation; ITEMS is used when nothing valid is stored.
     */
    var lastMapContentMode: Overview.Content by PreferenceEnumProperty(
        prefs, "orders.available.map.content", Overview.Content.ITEMS
    )

    /**
     * Positions in this list are the indices the view reports back to onContentSelected; with the
     * heat map enabled 0 is HEATMAP and 1 is ITEMS, otherwise 0 is ITEMS.
     */
    private val contentModes: List<Overview.Content> = if (heatMapProvider.isHeatMapEnabled()) {
        listOf(Overview.Content.HEATMAP, Overview.Content.ITEMS)
    } else {
        listOf(Overview.Content.ITEMS)
    }

    /**
     * Every new hexagon list triggers a redraw only while HEATMAP is the selected content;
     * showMapContent still checks the display mode itself.
     */
    private var hexagons: List<HeatMapPoint> by Delegates.observable<List<HeatMapPoint>>(mutableListOf()) { _, _, _ ->
        if (selectedContent == Overview.Content.HEATMAP) {
            showMapContent()
        }
    }

    /**
     * Each new list state redraws markers only in Overview with ITEMS selected, but setMapEnabled
     * receives the updating flag for every emission in any mode.
     */
    private var ordersListState: AvailableOrdersListState by Delegates.observable(
        AvailableOrdersListState()
    ) { _, _, newValue ->
        if (currentDisplayMode is Overview && selectedContent == Overview.Content.ITEMS) {
            showMapContent()
        }
        view?.setMapEnabled(newValue.refreshRequested)
    }

    /**
     * Every assignment, including assigning the same value, passes through this callback, so
     * progress visibility always follows whether the mode is Overview.
     */
    private var currentDisplayMode: AvailableOrdersMapDisplayMode by Delegates.observable<AvailableOrdersMapDisplayMode>(
        Overview
    ) { _, _, newValue ->
        view?.setProgressVisible(newValue == Overview)
    }

    /**
     * Subscriptions made here are disposed on unbind, so each attach subscribes again. Assigning
     * currentDisplayMode to itself fires its observable callback, which pushes progress visibility
     * to the newly attached view.
     */
    override fun onViewAttached(view: AvailableOrdersMapView) {
        super.onViewAttached(view)

        // Configure overview content toggle
        view.showOverviewContent(contentModes, selectedContentIndex)

        // Start observing order and heatmap sources
        observeOrders()
        observeHeatMap()

        // Re-apply the current display mode
        currentDisplayMode = currentDisplayMode

        // Update map content
        showMapContent()

        // Show heat map introduction when needed
        if (heatMapProvider.shouldShowIntroduction()) {
            view.showOverviewSummary(
                strings.getString(R.string.heatmap_popup_introduction_title),
                strings.getString(R.string.heatmap_popup_introduction_body),
                strings.getString(R.string.i_understand)
            )
        }

        // Track current configuration
        trackScreen()
    }

    /**
     * Fits the camera to the item points only until the user has moved far away; the fit uses
     * items even when hexagons are shown. The view must be attached, because it is dereferenced
     * with !!.
     */
    private fun showContent(
        items: List<OrderListItem>,
        hexagons: List<HeatMapPoint>
    ) {
        if (!hasMovedFar) {
            fitCameraForPoints(items, animate = false)
        }

        when (selectedContent) {
            Overview.Content.ITEMS -> view!!.showMarkers(items)
            Overview.Content.HEATMAP -> view!!.showRouteStops(hexagons)
        }
    }

    /**
     * In path mode only the selected item's marker is redrawn, so list and hexagon updates do not
     * disturb a shown route.
     */
    private fun showMapContent() {
        when (val mode = currentDisplayMode) {
            is Overview -> {
                showContent(ordersListState.items, hexagons)
            }
            is OrderListItemPath -> {
                showSelectedItem(mode.item)
            }
        }
    }

    private fun showSelectedItem(item: OrderListItem) {
        view!!.showOrderMarker(item)
    }

    /**
     * Derived from the persisted content each time, so it cannot drift from what is stored in
     * preferences.
     */
    private val selectedContent: Overview.Content
        get() = contentModes[selectedContentIndex]

    /**
     * The getter falls back to index 0 when the stored content is not offered; for example, a
     * stored HEATMAP with the heat map disabled gives indexOf -1 and so ITEMS. The setter persists
     * the choice and tracks an event every time, but redraws only when the content actually
     * changes; an index outside contentModes throws.
     */
    private var selectedContentIndex: Int
        get() = contentModes.indexOf(lastMapContentMode).takeUnless { it < 0 } ?: 0
        set(value) {
            val previousContent = lastMapContentMode
            val content = contentModes[value]

            // Update last selected content
            lastMapContentMode = content

            // Track correct event
            val event = when (content) {
                Overview.Content.HEATMAP -> OrderHeatMapOpenedEvent()
                Overview.Content.ITEMS -> OrderListMapOpenedEvent()
            }

            Analytics.track(event)
            if (previousContent != content) {
                showMapContent()
            }
            view?.showItemCount(value)
        }

    /**
     * Emissions are moved to the main thread before the hexagons property is assigned, because its
     * callback touches the view.
     */
    private fun observeHeatMap() {
        val sub = heatMapProvider.observeHexagons().observeOn(Schedulers.getMainThreadScheduler()).subscribe {
            hexagons = it
        }

        disposeOnUnbind(sub)
    }

    /**
     * The pair's first element carries the refresh metadata and its second the items; they are
     * packed into one state before switching to the main thread.
     */
    private fun observeOrders() {
        val sub = orderListItemsProvider.observeItemsState(OrderListItemsMode.MIXED).map {

            AvailableOrdersListState(
                items = it.second,
                refreshId = it.first.refreshId,
                refreshRequested = it.first.isUpdating
            )
        }.observeOn(Schedulers.getMainThreadScheduler()).subscribe {
            ordersListState = it
        }

        disposeOnUnbind(sub)
    }

    /**
     * Updates the mode before drawing so the observable callback and later list emissions see path
     * mode. The detail request is made only for an Order whose polylineRoute is empty, never for a
     * batch.
     */
    private fun openItemOnMap(item: OrderListItem) {
        currentDisplayMode = OrderListItemPath(item)
        pendingOverviewRefresh = false
        showSelectedItem(item)
        view!!.showRoutePoints(buildPathPoints(item), true)
        view!!.showRefreshProgress()
        mapDisplayModeListener.onDisplayModeChanged(currentDisplayMode)
        ((item as? Order)?.takeIf { it.polylineRoute.isEmpty() })?.also {
            loadDetailedOrderPath(it)
        }
    }

    /**
     * Restores the user's own camera position only after they have moved far and a zoom is known;
     * otherwise it animates a fresh fit to the items.
     */
    private fun showItems() {
        // show map with all items
        currentDisplayMode = Overview
        showContent(ordersListState.items, hexagons)

        // Restore the camera position the user has moved to
        if (hasMovedFar && lastZoom != null) {
            view!!.moveCamera(lastCoordinates!!.latitude, lastCoordinates!!.longitude, lastZoom!!, true)
        }
        // Otherwise fit the camera to the items
        else {
            fitCameraForPoints(ordersListState.items, animate = true)
        }

        view!!.setRefreshing(contentModes.isNotEmpty())
        mapDisplayModeListener.onDisplayModeChanged(currentDisplayMode)
    }

    /**
     * Screen tracking follows the selected content, so it must run after selectedContentIndex has
     * been updated.
     */
    private fun trackScreen() {
        Analytics.trackScreen(
            when (selectedContent) {
                Overview.Content.HEATMAP -> OrderListHeatMapScreen.INSTANCE
                Overview.Content.ITEMS -> OrderListAvailableOnMapScreen.INSTANCE
            }
        )
    }

    /**
     * Reports which switch position is now active; onContentSelected calls it after the selection
     * has been stored.
     */
    private fun trackOrderSwitch() {
        val position = when (selectedContent) {
            Overview.Content.HEATMAP -> OrderSwitchPosition.HEATMAP
            Overview.Content.ITEMS -> OrderSwitchPosition.ORDERS
        }

        Analytics.track(OrderListMapSwitcherTapEvent(position))
    }

    /**
     * On success the subtitle shows the returned item count followed by a word form that
     * PluralStrings picks from three resources; on failure the error is logged and the title shows
     * a generic message.
     */
    private fun refreshOrders() {
        val sub = orderListItemsProvider.loadItems(
            OrderListItemsMode.MIXED,
            OrdersUpdateContext.MANUAL_FROM_MAP
        )
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                { state ->

                    view!!.showSubtitle(
                        strings.format(
                            R.string.updated_available,
                            state.size,
                            PluralStrings.pluralize(
                                state.size,
                                R.string.orders_1,
                                R.string.orders_2_4,
                                R.string.orders_5_0
                            )
                        )
                    )
                },
                { e ->
                    Logger.error("Unable to update orders list", e)
                    view!!.showTitle(strings.getString(R.string.fetch_orders_unknown_error))
                }
            )

        disposeOnUnbind(sub)
    }

    /**
     * The loaded order is applied only if the presenter still shows a path for an order with the
     * same id; for example, if the user has meanwhile opened another item or gone back to
     * Overview, the result is dropped. Errors are only logged.
     */
    private fun loadDetailedOrderPath(order: Order) {
        val sub = orderProvider.loadOrderDetails(order.id)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe({ loadedOrder ->
                (currentDisplayMode as? OrderListItemPath)?.takeIf { loadedOrder.id == (it.item as? Order)?.id }
                    ?.also {
                        currentDisplayMode = OrderListItemPath(loadedOrder)
                        showSelectedItem(loadedOrder)
                        if (pendingOverviewRefresh) {
                            view!!.showRoutePoints(buildPathPoints(loadedOrder), true)
                        }
                    }
            }, {
                Logger.error("Failed to load detailed order path", it)
            })

        disposeOnUnbind(sub)
    }

    /**
     * For an Order, any route points come first and then its addresses, and a null route leaves
     * only the addresses. For a batch, only its address points are used. Any other item type
     * throws.
     */
    private fun buildPathPoints(item: OrderListItem): List<LatLng> {
        return when (item) {
            is Order -> {
                val loadedPoints = (item.route ?: emptyList()).map {
                    LatLng(it.lat, it.lon)
                }

                val addressPoints = item.addresses.map {
                    LatLng(it.lat, it.lon)
                }

                listOf(loadedPoints, addressPoints).flatten()
            }
            is OrderBatch -> {
                item.addressPoints.map {
                    LatLng(it.latitude, it.longitude)
                }
            }
            else -> throw IllegalStateException("Unknown type $item")
        }
    }

    /**
     * Does nothing in Overview. An Order opens its details, while a batch first shows a
     * confirmation whose confirm action leads to acceptBatchClick.
     */
    fun onAcceptClick() {
        val mode = currentDisplayMode
        if (mode is OrderListItemPath) {
            when (val item = mode.item) {
                is Order -> view!!.showOrderDetails(item)
                is OrderBatch -> view!!.showOverviewHeader(
                    strings.getString(R.string.order_batch_details_accept_warning_title),
                    strings.getString(R.string.order_batch_details_accept_warning_message),
                    strings.getString(R.string.order_batch_details_accept_warning_confirm),
                    strings.getString(R.string.order_batch_details_accept_warning_cancel)
                )
                else -> throw IllegalStateException("Unknown item: ${item.javaClass.simpleName}")
            }
        }
    }

    /**
     * Both casts assume a batch path is currently shown; in any other state this throws a
     * ClassCastException.
     */
    fun acceptBatchClick() {
        val item = (currentDisplayMode as OrderListItemPath).item as OrderBatch

        acceptBatch(item)
    }

    /**
     * The map is cleared as soon as the request is subscribed. doFinally runs after the success or
     * error handler, so the empty state is shown in both cases.
     */
    private fun acceptBatch(orderBatch: OrderBatch) {
        val sub = orderBatchProvider.getBatchByOrderId(orderBatch.id)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe {
                view!!.clearMap()
            }
            .doFinally {
                view!!.showEmptyState()
            }
            .subscribe(
                { onBatchAccepted(orderBatch) },
                { onBatchAcceptError(it) }
            )

        disposeOnUnbind(sub)
    }

    /**
     * The reload's result and errors are ignored by its empty handlers, and its subscription is
     * not handed to disposeOnUnbind.
     */
    private fun onBatchAccepted(orderBatch: OrderBatch) {
        // Refresh list
        orderListItemsProvider.loadItems(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI).subscribe({}, {})

        // Switch to overview
        showItems()

        // Show alert notification
        view!!.showOrderPrice(
            strings.getString(R.string.order_batch_details_accept_success_title),
            strings.getString(R.string.order_batch_details_accept_success_message),
            strings.getString(R.string.open_order),
            orderBatch.id
        )
    }

    /**
     * The throwable is not logged or inspected; one generic message is shown for every failure.
     */
    private fun onBatchAcceptError(e: Throwable) {
        view!!.showErrorMessage(strings.getString(R.string.order_batch_details_accept_fail_generic))
    }

    /**
     * Only Overview moves are recorded. For example, if lastCenter is still null because no fit
     * has happened yet, the let chain yields null and hasMovedFar stays false. Moves in path mode
     * only mark pendingOverviewRefresh.
     */
    fun onCameraChanged(coordinates: LatLng, zoom: Float?) {
        if (currentDisplayMode == Overview) {
            lastCoordinates = coordinates
            lastZoom = zoom
            if (!hasMovedFar) {
                hasMovedFar = lastCenter?.let {
                    lastCoordinates?.let { coord ->
                        GeoDistance.haversineDistance(
                            it.latitude,
                            it.longitude,
                            coord.latitude,
                            coord.longitude
                        ) > AREA_CHANGED_THRESHOLD
                    }
                } ?: false
            }
        } else {
            pendingOverviewRefresh = true
        }
    }

    /**
     * Same path as onMapRefresh: back to Overview with camera restore or refit.
     */
    fun refreshOverview() {
        showItems()
    }

    /**
     * Once the map is hidden the heat-map introduction is turned off, so later attaches skip it.
     */
    fun onMapHidden() {
        heatMapProvider.setShouldShowIntroduction(false)
        view?.hidePopup()
    }

    /**
     * Switching content is allowed only in Overview; a call in path mode throws.
     */
    fun onContentSelected(index: Int) {
        when (currentDisplayMode) {
            is Overview -> {
                selectedContentIndex = index
                trackScreen()
                trackOrderSwitch()
            }
            is OrderListItemPath -> throw IllegalStateException("should not be clickable in this mode")
        }
    }

    /**
     * Passes the current list refreshId along with the clicked id.
     */
    fun onPointClicked(id: Long) {
        view!!.showOrderRefreshed(id, ordersListState.refreshId)
    }

    /**
     * Does nothing in Overview; otherwise the item type picks which view method receives its id
     * and the current refreshId.
     */
    fun openDetails() {
        val mode = currentDisplayMode
        if (mode is OrderListItemPath) {
            when (val item = mode.item) {
                is Order -> view!!.showOrderRefreshError(item.id, ordersListState.refreshId)
                is OrderBatch -> view!!.showOrderRefreshed(item.id, ordersListState.refreshId)
                else -> throw IllegalStateException("Unknown item: ${item.javaClass.simpleName}")
            }
        }
    }

    fun onMapRefresh() {
        showItems()
    }

    /**
     * Selecting the item that is already shown only redraws its route. Any other item goes through
     * openItemOnMap, which may start a detail load.
     */
    fun onItemSelected(item: OrderListItem) {
        val mode = currentDisplayMode
        if (mode is OrderListItemPath && mode.item.uniqueId == item.uniqueId) {
            view!!.showRoutePoints(buildPathPoints(item), true)
        } else {
            openItemOnMap(item)
        }
    }

    /**
     * Without a connection no request is made and the overview is hidden instead.
     */
    fun onRefreshClick() {
        if (InternetConnection.isConnected()) {
            refreshOrders()
        } else {
            view!!.hideOverview()
        }
    }

    /**
     * Building the bounds cannot fail on an empty list, because collectMapPoints always adds four
     * corner points. The resulting center becomes the reference point for hasMovedFar.
     */
    private fun fitCameraForPoints(
        items: List<OrderListItem>,
        animate: Boolean
    ) {

        val points = collectMapPoints(items)
        val builder = LatLngBounds.Builder()
        points.forEach {
            builder.include(it)
        }

        lastCenter = builder.build().center

        view!!.showRoutePoints(points, animate)
    }

    /**
     * The four region corner points keep the camera around the region even when no item lies
     * inside it. Each item contributes only its first address, and only if that address lies
     * within the current region.
     */
    private fun collectMapPoints(items: List<OrderListItem>): List<LatLng> {
        val region = regionProvider.getCurrentRegion()

        // Points used:
        val points = mutableListOf<LatLng>().apply {
            // 1. Points around the current region center
            // 2. Addresses within the region
            val regionPoint = regionProvider.getCurrentRegion().let {
                LatLng(it.lat, it.lon)
            }

            addAll(cornerPoints(regionPoint))

            items
                .map { listItem -> listItem.firstAddressLocation }
                .filter { point ->
                    RegionUtils.containsPoint(
                        region,
                        point.lat,
                        point.lon
                    )
                }
                .map { point ->
                    LatLng(point.lat, point.lon)
                }
                .also {
                    addAll(it)
                }
        }

        return points
    }

    /**
     * Offsets of 0.3 degrees on each axis; for example, a center of (55.0, 37.0) gives (54.7,
     * 37.0), (55.3, 37.0), (55.0, 36.7) and (55.0, 37.3), so the bounds span at least 0.6 degrees
     * each way.
     */
    private fun cornerPoints(center: LatLng): List<LatLng> = listOf(
        LatLng(center.latitude - 0.3, center.longitude),
        LatLng(center.latitude + 0.3, center.longitude),
        LatLng(center.latitude, center.longitude - 0.3),
        LatLng(center.latitude, center.longitude + 0.3)
    )

    /**
     * Maps the content enum to and from its name in SharedPreferences, with no caching, so each
     * read hits preferences.
     */
    private class PreferenceEnumProperty(
        private val preferences: SharedPreferences,
        private val keyName: String,
        private val defaultValue: Overview.Content
    ) : ReadWriteProperty<Any, Overview.Content> {

        // A missing key yields the default's name. A null value or a name no longer in the enum
        // makes valueOf fail or be skipped, and the default is returned.
        override fun getValue(thisRef: Any, property: KProperty<*>): Overview.Content {
            val name = preferences.getString(keyName, defaultValue.name)
            val value = name?.let {
                try {
                    Overview.Content.valueOf(it)
                } catch (e: Throwable) {
                    null
                }
            }

            return value ?: defaultValue
        }

        override fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: Overview.Content
        ) {
            // The androidx edit extension applies by default, so the write is asynchronous, but
            // later reads through the same SharedPreferences instance already see the new value.
            preferences.edit { putString(keyName, value.name) }
        }
    }

    companion object {
        /**
         * Compared against the haversineDistance result between lastCenter and the camera position
         * to decide whether the user has moved far.
         */
        private const val AREA_CHANGED_THRESHOLD = 1000.0
    }
}
