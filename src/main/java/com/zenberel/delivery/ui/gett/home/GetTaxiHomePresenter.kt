/*
 * Drives the courier home map screen by pushing the courier's name, the work switch, heat map
 * hexagons, the camera position and active-order indicators into the view. Four delegated
 * properties hold the screen state, and each delegate's afterChange forwards every assignment to
 * viewState, so assigning a property is how the view gets updated. attachView subscribes to
 * courier, hexagon and active-order streams until detach, then reassigns current values so a newly
 * attached view is redrawn. toggleSwitcher checks location permission, sets the switch
 * optimistically, and restores it from the stored courier model if the request fails.
 */
package com.zenberel.delivery.ui.gett.home

import android.location.Location
import app.courier.LocationProvider
import app.factory.OrderListState
import app.region.RegionProvider
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.utils.toGeoPoint
import courier.CourierRepository
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import navigation.Router
import heatmap.HeatMapPoint
import heatmap.HeatMapProvider
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.ioToMain
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.analytics.events.PermissionEvents.Status
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

class GetTaxiHomePresenter(
    private val manager: AuthorizationManager,
    private val heatMapProvider: HeatMapProvider,
    private val screenFactoryContract: GetTaxiHomeStrings,
    private val router: Router,
    private val locationProvider: LocationProvider,
    private val regionProviderContract: RegionProvider,
    private val strings: StringResources,
    private val courierProviderContract: CourierRepository,
    private val orderListItemsProvider: OrderListState
) : BaseMoxyPresenter<GetTaxiHomeView>() {

    /**
     * The initial value does not call afterChange, so nothing reaches the view until attachView
     * assigns; each later assignment also sets isSwitcherChecked from isWorking when non-null.
     */
    private var model: CourierWithRelations? by RelationsObserver(manager.getCurrentCourier()?.model)
    /**
     * While true the switch is disabled and toggleSwitcher ignores input.
     */
    private var isSwitcherSyncing: Boolean by SyncingObserver(false)
    /**
     * Reads model, which is declared above and so already initialized; this value also decides
     * heat map and greeting visibility.
     */
    private var isSwitcherChecked: Boolean by CheckedObserver(model?.isWorking ?: false)
    private var hexagons: List<HeatMapPoint> by HexagonsObserver(emptyList())

    override fun attachView(view: GetTaxiHomeView) {
        super.attachView(view)

        // Emissions arrive on the main thread and replace model; disposed on detach and recreated
        // on the next attach.
        manager.getCurrentCourier()?.observe()
            ?.observeOnMain()
            ?.subscribe { model = it }
            ?.disposeOnDetach()

        heatMapProvider.observeHexagons()
            .applySchedulers()
            .subscribe { hexagons = it }
            .disposeOnDetach()

        // Update local state
        model = manager.getCurrentCourier()?.model
        // The self-assignment keeps the value but runs SyncingObserver, so a reattached view gets
        // the current enabled state of the switch.
        isSwitcherSyncing = isSwitcherSyncing
        // Runs once now so the view is correct before the subscription below emits.
        refreshActiveOrdersState()

        // And subscribe for changes
        orderListItemsProvider.observeActiveItemsState()
            .applySchedulers()
            .subscribe { refreshActiveOrdersState() }
            .disposeOnDetach()

        // Paired with disableKeepScreenOn in detachView, which runs before super so viewState
        // still reaches this view.
        viewState.enableKeepScreenOn()
    }

    override fun detachView(view: GetTaxiHomeView) {
        viewState.disableKeepScreenOn()
        super.detachView(view)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs only on the first attach, without animation; moveToCurrentLocation repeats it
        // animated.
        moveCamera(false)
    }

    fun moveToCurrentLocation() {
        moveCamera(true)
    }

    fun openFirstOrder() {
        // blockingFirst makes the caller wait for the stream's first value; the second element of
        // that pair is searched for the first Order item.
        val firstOrder = orderListItemsProvider
            .observeActiveItemsState()
            .blockingFirst()
            .second
            .firstOrNull { it is Order } as? Order

        if (firstOrder != null) {
            router.navigateTo(screenFactoryContract.getStringByKey(firstOrder.id))
        } else {
            // Thrown when the list holds no Order.
            throw IllegalStateException("button should not be avail")
        }
    }

    /**
     * Each open method navigates to the destination returned by the matching GetTaxiHomeStrings
     * method.
     */
    fun openHelp() {
        router.navigateTo(screenFactoryContract.getOrderStrings())
    }

    fun openMessages() {
        router.navigateTo(screenFactoryContract.getMapStrings())
    }

    fun openTabs() {
        router.navigateTo(screenFactoryContract.getErrorStrings())
    }

    fun openProfile() {
        router.navigateTo(screenFactoryContract.getCourierStrings())
    }

    fun toggleSwitcher(isChecked: Boolean) {
        // Ignores taps while a request is in flight.
        if (isSwitcherSyncing) return

        val permissionStatus = LocationPermissionHelper.getPermissionStatus()
        // Permission is only needed to turn working on; for example isChecked false with
        // permission denied gives false and the request proceeds.
        val needPermissionToWork = isChecked && permissionStatus != Status.GRANTED

        if (needPermissionToWork) {
            // The view has already flipped the switch, so it is reset to the stored value before
            // asking for permission.
            isSwitcherChecked = manager.getCurrentCourier()?.model?.isWorking ?: false
            viewState.requestLocationPermissions()
            return
        }

        isSwitcherChecked = isChecked
        isSwitcherSyncing = true

        // doFinally re-enables the switch after success or error; success refreshes the courier,
        // whose new model arrives through the observer above; disposal waits for destroy, so the
        // request outlives a detach.
        courierProviderContract.setIsWorking(isChecked)
            .ioToMain()
            .doFinally { isSwitcherSyncing = false }
            .subscribe(
                { manager.getCurrentCourier()?.update() },
                {
                    // Restores the switch to the stored courier value before showing the error.
                    isSwitcherChecked = manager.getCurrentCourier()?.model?.isWorking ?: false
                    viewState.showAlertDialog(strings.getString(R.string.error_unknown))
                }
            )
            .disposeOnDestroy()
    }

    private fun formatName(relations: CourierWithRelations): String {
        // Joins surname, name and middle name in that order with single spaces, for example A B C.
        return listOf(
            relations.surname,
            relations.name,
            relations.middleName
        ).joinToString(" ")
    }

    /**
     * The default location is read from the provider at each call.
     */
    private fun moveCamera(animate: Boolean, location: Location? = locationProvider.getLocation()) {
        // Without a known location, center on the current region
        val (geoPoint, zoom) = if (location == null) {
            val region = regionProviderContract.getCurrentRegion()
            // With no location the region center is shown at zoom 10; a known location gets the
            // closer zoom 12.5.
            GeoPoint(region.lat, region.lon) to 10F
        } else {
            location.toGeoPoint() to 12.5F
        }

        viewState.setMapCenter(geoPoint, zoom, animate)
    }

    private fun refreshActiveOrdersState() {
        // One flag drives both the dot and the button.
        val hasOrders = orderListItemsProvider.hasMoreOrders()
        viewState.setActiveOrdersDotVisible(hasOrders)
        viewState.setActiveOrderButtonVisibility(hasOrders)
    }

    /**
     * Inner so the delegates can reach viewState and the other properties.
     */
    private inner class RelationsObserver(value: CourierWithRelations?) : ObservableProperty<CourierWithRelations?>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: CourierWithRelations?, newValue: CourierWithRelations?) {
            // A null model leaves the switch unchanged but clears the name to an empty string.
            newValue?.let {
                isSwitcherChecked = it.isWorking
            }

            viewState.setFullName(newValue?.let { formatName(it) } ?: "")
        }
    }

    private inner class SyncingObserver(value: Boolean) : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Inverted: syncing true disables the switch.
            viewState.setSwitcherEnabled(!newValue)
        }
    }

    private inner class CheckedObserver(value: Boolean) : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Checked shows the heat map and hides the greeting; unchecked does the opposite.
            viewState.setSwitcherChecked(newValue)
            viewState.setHeatMapVisible(newValue)
            viewState.setCourierGreetingVisible(!newValue)
        }
    }

    private inner class HexagonsObserver(value: List<HeatMapPoint>) : ObservableProperty<List<HeatMapPoint>>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: List<HeatMapPoint>, newValue: List<HeatMapPoint>) {
            // Every emitted list is pushed, even one equal to the last.
            viewState.showHeatMap(newValue)
        }
    }
}
