/*
 * Shows an order's addresses as numbered markers on a map, draws its route when there are two or
 * more addresses, and opens a navigation-choice dialog when a marker is tapped. setOrder stores
 * the order, redraws the map and, on the first call with a non-null order, fits the camera to the
 * addresses. Each camera move then rebuilds and re-clusters the markers, and replaces them on the
 * map only when the grouping changed. The last camera center, and a flag set once the view drifts
 * far from the order's focus point, decide whether a padding change keeps the user's position or
 * refits the order. Most methods dereference mapWrapper with !!, so they need the view to exist,
 * between onViewCreated and onDestroyView.
 */
package com.zenberel.delivery.ui.orders.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import appconfig.AppConfigRepository
import app.core2.ViewIds
import app.link.OrderLinks
import app.location.BaseLocator
import app.region.RegionProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionDialog
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionItem
import navigator.NavigatorProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringsFactory
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.ClusterCalculation
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerImageCache
import ru.mibetec.map.base.PolylineOverlay
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import translations.TranslationsProvider
import vn.mibetec.R

class OrderDetailsMapFragment : BaseScreenFragment() {

    lateinit var mapConfig: AppConfigRepository
    lateinit var regionProvider: RegionProvider
    lateinit var navigatorProvider: NavigatorProvider
    lateinit var translationsProvider: TranslationsProvider

    lateinit var country: Country

    /**
     * Built on first use, so country and translationsProvider must be assigned before the first
     * string is looked up.
     */
    private val resourceWrapper by lazy { StringsFactory.create(requireContext(), country, translationsProvider) }

    private val addressMarkerView by lazy { AddressMarkerView(requireContext()) }

    private var mapWrapper: BaseMapWrapperFragment? = null

    private var order: Order? = null
    private var markers: List<MapMarker> = emptyList()
    /**
     * Keyed by style and label text, so addresses sharing both reuse one image; on a miss the
     * image is drawn by addressMarkerView.
     */
    private val markerCache = MarkerImageCache<AddressMarkerView.MarkerData> { addressMarkerView.createMarkerImage(it) }

    /**
     * Point the camera was last fitted to, and the reference for the distance check in the camera
     * listener.
     */
    private var focusPoint: LatLng? = null
    private var needsInitialFit: Boolean = true
    private var lastCameraCenter: LatLng? = null
    /**
     * The check that sets this flag is skipped once it is true, so nothing in this class sets it
     * back to false.
     */
    private var centerFar: Boolean = false

    private var paddingTop = 0
    private var paddingBottom = 0

    /**
     * With a null order, both the marker rebuild and the fit return early, so the map keeps
     * whatever it showed before.
     */
    fun setOrder(order: Order?) {
        this.order = order

        rebuildMarkers()
        if (needsInitialFit)
            fitMapToOrder()
    }

    fun getOrder() = order

    fun setMapPadding(paddingTop: Int, paddingBottom: Int) {
        // Unchanged padding returns early, so the button is not laid out again and the camera is
        // not refitted.
        if (this.paddingTop == paddingTop && this.paddingBottom == paddingBottom)
            return
        this.paddingTop = paddingTop
        this.paddingBottom = paddingBottom
        mapWrapper!!.setPadding(paddingTop, paddingBottom)
        requireView().findViewById<AppCompatImageView>(ViewIds.myLocationButton).also {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // Keeps the locate button 16 dp above the padded area, e.g. 200 px of padding at
            // density 2 gives a 232 px margin.
            layoutParams.bottomMargin = paddingBottom + dpToPxInt(16)
            it.requestLayout()
        }
        // The visible area changed, so the camera is either re-centered or refitted to the new
        // padding.
        updateCameraPosition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.order_details_map_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapWrapper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(ViewIds.myLocationButton).setOnClickListener { onLocateClick(it) }

        // Reading value creates the lazy wrapper at once, so the listeners below attach to a live
        // wrapper.
        mapWrapper = lazyMapWrapper(R.id.wrapper).value
        mapWrapper!!.setOnMarkerClickedListener {
            when (it) {
                is SingleAddressMarker -> showNavigatorDialog(listOf(it.address))
                is ClusterAddressMarker -> {
                    // A cluster whose addresses all share one point needs no address choice
                    val uniqueAddresses = HashSet<GeoLocation>()
                    val filteredAddresses = ArrayList<Address>()
                    // A location is kept only the first time the set accepts it, as judged by
                    // GeoLocation's equality.
                    it.addresses.forEach { address ->
                        if (uniqueAddresses.add(
                                GeoLocation(
                                    address.lat,
                                    address.lon
                                )
                            )
                        ) {
                            filteredAddresses.add(address)
                        }
                    }
                    // Example: three addresses at the same coordinates leave one entry and go
                    // straight to the navigator dialog, while two distinct points open the picker.
                    if (filteredAddresses.size == 1) {
                        showNavigatorDialog(it.addresses)
                    } else {
                        showAddressPicker(it.addresses)
                    }
                }
            }
        }
        mapWrapper!!.setOnCameraMovedListener {
            lastCameraCenter = it
            // Once the camera has been moved over 1000 away from the order, its position is kept
            if (!centerFar && focusPoint != null && lastCameraCenter != null) {
                // The threshold of 1000 below is compared directly with whatever unit this
                // function returns.
                val distance = GeoDistance.haversineDistance(
                    focusPoint!!.latitude,
                    focusPoint!!.longitude,
                    lastCameraCenter!!.latitude,
                    lastCameraCenter!!.longitude
                )
                centerFar = distance > 1000
            }
            // Clustering depends on the meters per dp at the current zoom, so the markers are
            // regrouped after every move.
            refreshMarkers()
        }
    }

    /**
     * lastCameraCenter is non-null here, because centerFar only becomes true after the listener
     * has stored a center.
     */
    private fun updateCameraPosition() {
        if (centerFar) {
            mapWrapper!!.moveCameraTo(
                lastCameraCenter!!.latitude,
                lastCameraCenter!!.longitude,
                false
            )
        } else {
            fitMapToOrder()
        }
    }

    /**
     * Compares markers by position, using only address id and coordinates; images are ignored, and
     * markers of any other type count as equal.
     */
    private fun areMarkersIdentical(
        oldMarkers: List<MapMarker>,
        newMarkers: List<MapMarker>
    ): Boolean {
        if (oldMarkers.size != newMarkers.size) return false

        fun areAddressesEffectivelyEqual(a: Address, b: Address): Boolean {
            return a.id == b.id &&
                    a.lat == b.lat &&
                    a.lon == b.lon
        }

        for (i in oldMarkers.indices) {
            val oldMarker = oldMarkers[i]
            val newMarker = newMarkers[i]

            if (oldMarker is SingleAddressMarker) {
                if (newMarker !is SingleAddressMarker ||
                    !areAddressesEffectivelyEqual(oldMarker.address, newMarker.address)
                ) return false
            } else if (oldMarker is ClusterAddressMarker) {
                if (newMarker !is ClusterAddressMarker ||
                    oldMarker.addresses.size != newMarker.addresses.size
                ) return false
                // The inner i shadows the outer index, and return false exits areMarkersIdentical
                // itself, since repeat is inline.
                repeat(oldMarker.addresses.size) { i ->
                    if (!areAddressesEffectivelyEqual(
                            oldMarker.addresses[i],
                            newMarker.addresses[i]
                        )
                    ) return false
                }
            }
        }

        return true
    }

    /**
     * ACTIVE and COMPLETED orders get the precise marker style, and any other type gets the
     * approximate one.
     */
    private fun styleFor(order: Order): AddressMarkerView.Style {
        return when (order.type) {
            Order.Type.ACTIVE, Order.Type.COMPLETED -> AddressMarkerView.Style.PRECISE
            else -> AddressMarkerView.Style.APROXIMATE
        }
    }

    private fun fitMapToOrder() {
        val order = order ?: return
        // With no address, the camera goes to the current region's center; with one, it goes to
        // that address; both use zoom 12.
        if (order.addresses.size < 2) {
            val focusPoint = if (order.addresses.isEmpty()) {
                regionProvider.currentRegion.let { LatLng(it.lat, it.lon) }
            } else {
                LatLng(order.addresses[0].lat, order.addresses[0].lon)
            }

            this.focusPoint = focusPoint
            mapWrapper!!.moveCamera(
                this.focusPoint!!.latitude,
                this.focusPoint!!.longitude,
                12f,
                false
            )
        } else {
            val boundsBuilder = LatLngBounds.Builder()
            order.addresses
                .forEach {
                    boundsBuilder.include(LatLng(it.lat, it.lon))
                }

            // For points (0,0) and (2,4), the bounds center and focus point is (1,2), and the
            // camera is fitted to all points with 32 dp of padding.
            focusPoint = boundsBuilder.build().center
            mapWrapper!!.moveCameraToPoints(
                order.addresses.map { LatLng(it.lat, it.lon) },
                dpToPxInt(32),
                false
            )
        }

        // Only reached with a non-null order, so a null setOrder leaves the initial fit pending.
        needsInitialFit = false
    }

    /**
     * Labels are 1-based list positions; if the wrapper reports no meters per dp, 1.0 is used.
     * Groups of one keep their original marker, and larger groups become a cluster marker labelled
     * with an ellipsis.
     */
    private fun buildMarkers(
        addresses: List<Address>,
        style: AddressMarkerView.Style
    ): List<MapMarker> {
        return addresses
            .mapIndexed { i, address ->
                val image = markerCache.getOrCreate(
                    AddressMarkerView.MarkerData(
                        style,
                        (i + 1).toString()
                    )
                )
                SingleAddressMarker(image, address)
            }
            .let { markers ->
                ClusterCalculation.clusterMarkers(markers, mapWrapper!!.getMetersPerDp() ?: 1.0)
            }
            .map { cluster ->
                if (cluster.size == 1) {
                    cluster[0]
                } else {
                    val image = markerCache.getOrCreate(
                        AddressMarkerView.MarkerData(
                            style,
                            "…"
                        )
                    )
                    ClusterAddressMarker(image, cluster.map { (it as SingleAddressMarker).address })
                }
            }
    }

    private fun drawRoute(order: Order) {
        // A single-point order draws no line, and the line follows order.route rather than the
        // address list.
        if (order.addresses.size < 2) return
        mapWrapper!!.drawPolyline(
            PolylineOverlay(
                order.route.map { LatLng(it.lat, it.lon) },
                dpToPx(3f),
                ContextCompat.getColor(requireContext(), R.color.olive_drab)
            )
        )
    }

    /**
     * Prefers the map's own location, falls back to the locator's last fix, and does nothing when
     * neither is known.
     */
    private fun onLocateClick(view: View) {
        val myLocation = mapWrapper?.getMyLocation()
            ?: BaseLocator.getInstance().getLastLocation()?.let {
                LatLng(it.latitude, it.longitude)
            }

        myLocation?.let {
            mapWrapper!!.moveCameraTo(it.latitude, it.longitude, true)
        }
    }

    private fun showAddressPicker(addresses: List<Address>) {
        val title =
            resourceWrapper.getString(vn.mibetec.R.string.multiple_pin_address_selection_title)
        // Picker numbers come from each address's sequence plus one, while marker labels use list
        // position.
        val items = addresses.map { AddressSelectionItem(it.sequence + 1, it.name, it) }
        AddressSelectionDialog.show(requireContext(), title, items) {
            showNavigatorDialog(listOf(it))
        }


    }

    private fun showNavigatorDialog(addresses: List<Address>) {
        val header = if (addresses.size == 1) {
            null
        } else {
            // Lists the 1-based positions in the current order, e.g. addresses at indices 0 and 2
            // give "1, 3".
            resourceWrapper.formatWithMap(
                vn.mibetec.R.string.multiple_pin_navigator_selection_subtitle,
                mapOf(
                    "indicies" to addresses.map { order!!.addresses.indexOf(it) + 1 }.joinToString()
                )
            )
        }

        ShowOnMapDialog.showMapActionChoice(
            activity as DeliveryActivity,
            header,
            navigatorProvider,
            regionProvider,
            OrderLinks.pointForAddress(addresses.first())
        )
    }

    private fun refreshMarkers() {
        val order = order ?: return

        val newMarkers = buildMarkers(order.addresses, styleFor(order))
        // When the grouping is unchanged, the map is left untouched through repeated camera moves.
        if (!areMarkersIdentical(markers, newMarkers)) {
            // Clearing the map also removes the route, so it is drawn again before the markers.
            mapWrapper!!.clearMap()
            drawRoute(order)
            markers = newMarkers
            markers.forEach { mapWrapper!!.showMarkerInfo(it) }
        }
    }

    /**
     * Unlike refreshMarkers, this always clears and redraws, so a new order replaces the old
     * markers even if they would compare equal.
     */
    private fun rebuildMarkers() {
        val order = order ?: return

        mapWrapper!!.clearMap()
        drawRoute(order)

        markers = buildMarkers(order.addresses, styleFor(order))
        markers.forEach { mapWrapper!!.showMarkerInfo(it) }
    }

    private class SingleAddressMarker(markerImage: MarkerImage, val address: Address) :
        MapMarker(markerImage, address.lat, address.lon)

    /**
     * A cluster sits at the mean latitude and longitude of its addresses, e.g. (10,20) and (12,24)
     * give (11,22).
     */
    private class ClusterAddressMarker(
        markerImage: MarkerImage,
        val addresses: List<Address>
    ) :
        MapMarker(
            markerImage,
            addresses.sumOf { it.lat } / addresses.size,
            addresses.sumOf { it.lon } / addresses.size
        )
}
