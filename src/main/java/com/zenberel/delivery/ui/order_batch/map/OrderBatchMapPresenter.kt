/*
 * Shows one order batch on a map and keeps the map in step with the batch's live updates.
 * Attaching a view subscribes to the repository stream. Each emission refreshes the address
 * markers, but only the first non-null batch fits the route and sets the route center. The camera
 * callbacks compare the camera with that center, and a recenter request uses the result to choose
 * between the saved camera position and a redraw of the route. Selection and detail calls come
 * from the view and become marker or list calls on it.
 */
package com.zenberel.delivery.ui.order_batch.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionItem
import app.core.Schedulers
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.OrderBatch
import vn.mibetec.R

class OrderBatchMapPresenter(
    private val orderBatchId: Long,
    private val orderBatchProvider: OrderBatchRepository,
    private val strings: StringResources
) : BaseViewPresenter<OrderBatchMapView>() {

    /**
     * Latest snapshot from the stream; it stays null until one arrives, and recentering does
     * nothing until then.
     */
    private var orderBatch: OrderBatch? = null
    /**
     * Center of the bounds of all address points, set in showOrderBatch; the far-move check stays
     * false until it is set.
     */
    private var boundsCenter: LatLng? = null
    private var cameraPosition: LatLng? = null
    /**
     * Once set, this flag is never cleared, so every later recenter uses the saved camera
     * position.
     */
    private var cameraMovedFar = false
    private var firstLoad = true

    override fun onViewAttached(view: OrderBatchMapView) {
        super.onViewAttached(view)
        subscribeToOrderBatch()
    }

    /**
     * The subscription is disposed on unbind, so a new attach starts a fresh stream, while
     * firstLoad stays false for this presenter.
     */
    private fun subscribeToOrderBatch() {
        disposeOnUnbind(
            orderBatchProvider.observeOrderBatch(orderBatchId)
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe {
                    orderBatch = it.snapshotData

                    it.snapshotData?.let { batch ->
                        showAddressPointMarkers(batch)

                        // Only the first batch fits the route; later updates just redraw markers,
                        // so live changes don't move a camera the user has panned.
                        if (firstLoad) {
                            firstLoad = false
                            showOrderBatch(batch, false)
                        }
                    }
                }
        )
    }

    private fun showAddressPointMarkers(batch: OrderBatch) {
        // Precise pins are used only while the batch is ACTIVE; any other status gets approximate
        // ones.
        val style = when (batch.status) {
            OrderBatch.Status.ACTIVE -> AddressPointMarkerData.Style.PRECISE
            else -> AddressPointMarkerData.Style.APROXIMATE
        }
        view!!.showMarkers(
            batch.addressPoints.mapIndexed { i, ap -> AddressPointMarkerData(i, style, ap.address, ap.latitude, ap.longitude) }
        )
    }

    private fun showOrderBatch(batch: OrderBatch, animate: Boolean) {
        val points = batch.addressPoints.map { LatLng(it.latitude, it.longitude) }
        // LatLngBounds.Builder.build throws if nothing was included, so this expects at least one
        // address point.
        boundsCenter = LatLngBounds.Builder()
            .apply {
                points.forEach(::include)
            }
            .build()
            .center
        view!!.showRoute(points, animate)
    }

    fun showAddressPointSelection(data: List<AddressPointMarkerData>) {
        val uniquePoints = mutableSetOf<GeoLocation>()
        // Set.add returns false for a location already seen, so only the first marker at each
        // distinct coordinate is kept.
        val unique = data.filter { uniquePoints.add(GeoLocation(it.latitude, it.longitude)) }
        // All selected points share a single location
        if (unique.size == 1) {
            // The title still lists every selected marker: three pins stacked at one spot give the
            // indices "1, 2, 3".
            val title = strings.formatWithMap(
                R.string.multiple_pin_navigator_selection_subtitle,
                mapOf("indicies" to data.map { it.addressIndex + 1 }.joinToString())
            )
            view!!.showMarker(title, data.first().toDirectionPoint())
        } else {
            // Empty input also lands here, because zero unique points is not one, and the list is
            // then empty.
            view!!.showAddressMarkers(
                strings.getString(R.string.multiple_pin_address_selection_title),
                data.map { AddressSelectionItem(it.addressIndex + 1, it.address, it) }
            )
        }
    }

    fun showSelectedAddressPoint(addressPointMarkerData: AddressPointMarkerData) {
        view!!.showMarker(null, addressPointMarkerData.toDirectionPoint())
    }

    fun showAddressPointDetails(addressPointMarkerData: AddressPointMarkerData) {
        view!!.showMarker(null, addressPointMarkerData.toDirectionPoint())
    }

    fun onCameraPositionChanged(newCameraPosition: LatLng) {
        cameraPosition = newCameraPosition
        // Once the camera has moved far from the route center, the flag stays set
        if (!cameraMovedFar) {
            // The result is true when the haversine distance from the route center is more than
            // 1000; with no center yet it is false.
            cameraMovedFar = boundsCenter?.let {
                GeoDistance.haversineDistance(
                    it.latitude,
                    it.longitude,
                    newCameraPosition.latitude,
                    newCameraPosition.longitude
                ) > 1000
            } ?: false
        }
    }

    fun onRecenterRequested() {
        orderBatch?.let {
            if (cameraMovedFar) {
                // cameraMovedFar can only be true after onCameraPositionChanged has stored a
                // position, so cameraPosition is non-null here.
                view!!.moveCamera(cameraPosition!!.latitude, cameraPosition!!.longitude, false)
            } else {
                showOrderBatch(it, false)
            }
        }
    }
}
